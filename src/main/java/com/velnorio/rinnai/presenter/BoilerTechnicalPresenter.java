/*
 * Loads and changes the technical readings of one boiler for the technical-details screen. The
 * constructor reads the stored user id and token, takes the current user's gateway at the position
 * the view reports, and caches that gateway's device id, host, port and Boiler object. Each query
 * sends one BoilerAction request with these values. On success it parses the reply into the Boiler
 * and calls a success method with no arguments, so the view reads the new value from that Boiler.
 * Setters write to the Boiler only after the request succeeds, and they use the value that was
 * sent rather than the reply.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.BoilerAction;
import com.velnorio.core.biz.BoilerActionImplement;
import com.velnorio.model.AlarmRecord;
import com.velnorio.model.Boiler;
import com.velnorio.model.Gateway;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.viewInterface.BoilerTechnicalView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoilerTechnicalPresenter {
    /**
     * This view receives every success and failure notification; it is only assigned in the
     * constructor.
     */
    private BoilerTechnicalView boilerTechnicalView;
    private BoilerAction boilerAction;

    /**
     * This is the application singleton; it supplies the shared preferences and the current user.
     */
    private MainApplication context;
    private String userId;
    private String token;

    /**
     * This is the gateway chosen at construction; its project code decides which hours request
     * getHeatingHours sends.
     */
    private Gateway gateway;
    private String gatewayId;
    /**
     * Every successful read or write in this class stores its value on this Boiler, which is where
     * the view must read it.
     */
    private Boiler boiler;
    private String host;
    private String port;

    /**
     * The view must already know its gateway position, because it is asked once here. Later
     * changes to that position, or to the stored id and token, are not seen by this instance.
     */
    public BoilerTechnicalPresenter(BoilerTechnicalView boilerTechnicalView) {
        this.boilerTechnicalView = boilerTechnicalView;
        boilerAction = new BoilerActionImplement();
        context = MainApplication.getInstance();
        SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = shared.getString("id", "");
        token = shared.getString("token", "");

        gateway = context.getCurrentUser().getGateway(boilerTechnicalView.getGatewayPosition());
        gatewayId = gateway.getDeviceId();
        boiler = gateway.getBoiler();
        host = gateway.getHost();
        port = gateway.getPort();
    }

    /**
     * This starts the reads one after another without waiting on any result. Each outcome comes
     * back through its own callback, so the view must handle every success or failure on its own.
     * getAlarmRecord is not part of this set and has to be called separately.
     */
    public void getBoilerTechnical() {
        getHeatingTargetTempSettingOptions();
        getSystemPressure();
        getHeatingTargetTemperature();
        getMaxHeatingTargetTemperature();
        getDHWTargetTemperature();
        getHeatingFlowTemperature();
        getDHWCurrentTemperature();
        getFlameStatus();
        getHeatingHours();
        getModulationRatio();
        getHotWaterFlowRate();
    }

    /**
     * 获取系统压力
     */
    public void getSystemPressure() {
        boilerAction.getSystemPressure(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The reply is a decimal string such as "1.5" and is stored as a float.
                        boiler.setSystemPressure(Float.parseFloat(data));
                        boilerTechnicalView.onGetSystemPressureSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        // Like most reads here, this failure passes no error details to the view,
                        // and the Boiler keeps its earlier value.
                        boilerTechnicalView.onGetSystemPressureFailed();
                    }
                });
    }

    /**
     * 获得采暖设定温度
     */
    public void getHeatingTargetTemperature() {
        boilerAction.getHeatingTargetTemperature(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        boiler.setHeatingTargetTemperature(Float.parseFloat(data));
                        boilerTechnicalView.onGetHeatingTargetTemperatureSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        boilerTechnicalView.onGetHeatingTargetTemperatureFailed();
                    }
                });
    }

    /**
     * 获得最大采暖设定温度
     */
    public void getMaxHeatingTargetTemperature() {
        boilerAction.getMaxHeatingTargetTemperature(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The reply is parsed as a float and then cast to int, which drops the
                        // fraction: "75.9" becomes 75.9f and then 75.
                        boiler.setMaxHeatingTargetTemperature((int) Float.parseFloat(data));
                        boilerTechnicalView.onGetMaxHeatingTargetTemperatureSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        boilerTechnicalView.onGetMaxHeatingTargetTemperatureFailed();
                    }
                });
    }

    /**
     * 获取采暖设定温度选项
     */
    public void getHeatingTargetTempSettingOptions() {
        boilerAction.getHeatingTargetTempSettingOptions(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        boiler.setHeatingTargetTempSettingOptions(Integer.parseInt(data));
                        boilerTechnicalView.onGetHeatingTargetTempSettingOptionsSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        // Unlike most reads here, this failure forwards the error code and the
                        // network flag, so the view can tell the two kinds of failure apart.
                        boilerTechnicalView.onGetHeatingTargetTempSettingOptionsFailed(errorCode, isNetError);
                    }
                });
    }

    /**
     * 获得热水目标温度
     */
    public void getDHWTargetTemperature() {
        boilerAction.getDHWTargetTemperature(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The target is read as an integer, so a reply such as "45" is stored as
                        // 45. The current hot-water temperature below keeps its fraction as a
                        // float.
                        boiler.setDhwTargetTemperature(Integer.parseInt(data));
                        boilerTechnicalView.onGetDHWTargetTemperatureSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        boilerTechnicalView.onGetDHWTargetTemperatureFailed();
                    }
                });
    }

    /**
     * 获得采暖出水温度
     */
    public void getHeatingFlowTemperature() {
        boilerAction.getHeatingFlowTemperature(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        boiler.setHeatingFlowTemperature(Float.parseFloat(data));
                        boilerTechnicalView.onGetHeatingFlowTemperatureSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        boilerTechnicalView.onGetHeatingFlowTemperatureFailed();
                    }
                });
    }

    /**
     * 获得热水当前温度
     */
    public void getDHWCurrentTemperature() {
        boilerAction.getDHWCurrentTemperature(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        boiler.setDhwCurrentTemperature(Float.parseFloat(data));
                        boilerTechnicalView.onGetDHWCurrentTemperatureSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        boilerTechnicalView.onGetDHWCurrentTemperatureFailed();
                    }
                });
    }

    /**
     * 获得火焰状态
     */
    public void getFlameStatus() {
        boilerAction.getFlameStatus(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Only the exact reply "1" counts as a lit flame; "0", "01" or "1.0" all
                        // store false.
                        boiler.setFlameStatus(data.equals("1"));
                        boilerTechnicalView.onGetFlameStatusSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        boilerTechnicalView.onGetFlameStatusFailed();
                    }
                });
    }

    /**
     * 获得采暖运行时间
     */
    public void getHeatingHours() {
        // The gateway's project code picks the request. One code gets the heating hours as a plain
        // integer string; the other gets a JSON object holding both heating and hot-water hours.
        // For any other code nothing is sent, and the view receives neither callback.
        if (gateway.getProjectCode().equals("008P3")) {
            boilerAction.getHeatingHours(userId, token, gatewayId, host, port, new
                    ActionCallBackListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            boiler.setHeatingHours(Integer.parseInt(data));
                            boilerTechnicalView.onGetHeatingHoursSuccess();
                        }

                        @Override
                        public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                            boilerTechnicalView.onGetHeatingHoursFailed();
                        }
                    });
        } else if (gateway.getProjectCode().equals("15604")) {
            boilerAction.getWorkedHours(userId, token, gatewayId, host, port, new ActionCallBackListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        // Both keys must hold integers. If "dhw" is missing or not a number after
                        // "heating" was read, the view gets the failure callback, but the heating
                        // hours already stored on the Boiler stay set.
                        boiler.setHeatingHours(data.getInt("heating"));
                        boiler.setDhwHours(data.getInt("dhw"));
                        boilerTechnicalView.onGetHeatingHoursSuccess();
                    } catch (JSONException e) {
                        boilerTechnicalView.onGetHeatingHoursFailed();
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                    boilerTechnicalView.onGetHeatingHoursFailed();
                }
            });
        }
    }

    /**
     * 获得燃气输出率
     */
    public void getModulationRatio() {
        boilerAction.getModulationRatio(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        boiler.setModulationRatio(Float.parseFloat(data));
                        boilerTechnicalView.onGetModulationRatioSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        boilerTechnicalView.onGetModulationRatioFailed();
                    }
                });
    }

    /**
     * 获得热水流量
     */
    public void getHotWaterFlowRate() {
        boilerAction.getHotWaterFlowRate(userId, token, gatewayId, host, port, new
                ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        boiler.setHotWaterFlowRate(Float.parseFloat(data));
                        boilerTechnicalView.onGetHotWaterFlowRateSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                        boilerTechnicalView.onGetHotWaterFlowRateFailed();
                    }
                });
    }

    /**
     * 获取故障记录
     */
    public void getAlarmRecord() {
        boilerAction.getAlarmRecord(userId, token, gatewayId, host, port, new ActionCallBackListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray data) {
                // The array is sized to the reply, so an empty reply stores an empty record list
                // and still reports success.
                AlarmRecord[] alarmRecords = new AlarmRecord[data.length()];

                try {
                    for (int i = 0; i < data.length(); i++) {
                        alarmRecords[i] = new AlarmRecord();
                        // Each entry needs date, time and alarm_code. Any missing key aborts the
                        // loop before the array is stored, so the Boiler keeps its previous
                        // records and the view gets the failure callback instead of a partial
                        // list.
                        alarmRecords[i].setDate(data.getJSONObject(i).getString("date"));
                        alarmRecords[i].setTime(data.getJSONObject(i).getString("time"));
                        // Every letter A in the code is replaced by E, so "A12" is stored as
                        // "E12".
                        alarmRecords[i].setCode(data.getJSONObject(i).getString("alarm_code")
                                .replace("A", "E"));
                    }
                    boiler.setAlarmRecords(alarmRecords);
                    boilerTechnicalView.onGetAlarmRecordSuccess();
                } catch (Exception e) {
                    boilerTechnicalView.onGetAlarmRecordFailed();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                boilerTechnicalView.onGetAlarmRecordFailed();
            }
        });
    }

    /**
     * 获取参数设置
     *
     * @param id 参数设置ID
     */
    public void getTSP(String id) {
        // The parameter value goes straight to the view as an int and is not kept on the Boiler;
        // the reply must be an integer string.
        boilerAction.getTSP(userId, token, gatewayId, id, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                boilerTechnicalView.onGetTSPSuccess(Integer.parseInt(data));
            }

            @Override
            public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                boilerTechnicalView.onGetTSPFailed();
            }
        });
    }

    /**
     * 设置参数设置
     *
     * @param id    参数设置ID
     * @param value 值
     */
    public void setTSP(String id, String value) {
        // Neither the Boiler nor the reply body is used here; only success or failure reaches the
        // view.
        boilerAction.setTSP(userId, token, gatewayId, id, value, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                boilerTechnicalView.onSetTSPSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                boilerTechnicalView.onSetTSPFailed();
            }
        });
    }

    /**
     * 设置采暖设定温度
     *
     * @param temperature 温度
     */
    public void setHeatingTargetTemperature(final String temperature) {
        // temperature must be a whole-number string such as "60", because on success it is parsed
        // with Integer.parseInt and stored. The server's reply is not read.
        boilerAction.setHeatingTargetTemp(userId, token, gatewayId, temperature, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                boiler.setHeatingTargetTemperature(Integer.parseInt(temperature));
                boilerTechnicalView.onSetHeatingTargetTemperatureSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                boilerTechnicalView.onSetHeatingTargetTemperatureFailed(errorCode, isNetError);
            }
        });
    }

    /**
     * 设置最大采暖目标温度
     *
     * @param temperature 温度
     */
    public void setMaxHeatingTargetTemperature(final String temperature) {
        // This follows the same pattern as setHeatingTargetTemperature: the sent string, not the
        // reply, becomes the Boiler's new maximum, so it must also be a whole number.
        boilerAction.setMaxHeatingTargetTemp(userId, token, gatewayId, temperature, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                boiler.setMaxHeatingTargetTemperature(Integer.parseInt(temperature));
                boilerTechnicalView.onSetMaxHeatingTargetTemperatureSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                boilerTechnicalView.onSetMaxHeatingTargetTemperatureFailed(errorCode, isNetError);
            }
        });
    }

    /**
     * 设置采暖设定温度选项
     *
     * @param option 选项
     */
    public void setHeatingTargetTempSettingOptions(final int option) {
        // The option is sent as its decimal string, so 2 becomes "2". The int is stored on the
        // Boiler only after the request succeeds.
        boilerAction.setHeatingTargetTempSettingOptions(userId, token, gatewayId, String.valueOf(option), host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                boiler.setHeatingTargetTempSettingOptions(option);
                boilerTechnicalView.onSetHeatingTargetTempSettingOptionsSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                boilerTechnicalView.onSetHeatingTargetTempSettingOptionsFailed(errorCode, isNetError);
            }
        });
    }
}
