/*
 * Boiler variant that translates numeric error codes through a fixed lookup table before storing
 * them, both for the current error and for each alarm history record. Codes that are not keys in
 * the table are kept unchanged.
 */
package com.velnorio.model.noritz;

import com.velnorio.model.AlarmRecord;
import com.velnorio.model.Boiler;

import java.util.HashMap;

public class NoritzBoiler extends Boiler {
    protected HashMap<Integer,Integer> noritzErrorMap;

    public NoritzBoiler(){
        super();
        noritzErrorMap = new HashMap<Integer, Integer>();
        noritzErrorMap.put(1,263);
        noritzErrorMap.put(2,110);
        noritzErrorMap.put(3,323);
        noritzErrorMap.put(4,321);
        noritzErrorMap.put(5,150);
        noritzErrorMap.put(6,210);
        noritzErrorMap.put(7,200);
        noritzErrorMap.put(8,161);
        noritzErrorMap.put(9,730);
    }
    @Override
    public void setError(boolean status, boolean locked, int code) {
        this.error.status = status;
        this.error.locked = locked;
        if(noritzErrorMap.containsKey(code)){
            this.error.code = noritzErrorMap.get(code);
        }else {
            this.error.code = code;
        }
    }

    @Override
    public void setAlarmRecords(AlarmRecord[] alarmRecords) {
        for(AlarmRecord alarmRecord:alarmRecords){
            int originCode = Integer.parseInt(alarmRecord.getCode().substring(1));
            Integer cloudWarmCode = noritzErrorMap.get(originCode);
            if(cloudWarmCode != null){
                originCode = cloudWarmCode.intValue();
            }
            alarmRecord.setCode(String.valueOf(originCode));
        }
        this.alarmRecords = alarmRecords;
    }
}
