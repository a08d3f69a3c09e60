package com.velnorio.rinnai.model.interfaces;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.LNMessageBean;
import com.velnorio.rinnai.beans.LNMessageSettings;
import com.velnorio.rinnai.beans.ShareUserModel;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Message and sharing operations, each taking a String-to-String parameter map and returning an rx
 * Observable of ApiResponse. Only getMessage, getMessageSettings and getShareUsers have a
 * structured result type.
 */
public interface LNMessageAction {
    Observable<ApiResponse<List<LNMessageBean>>> getMessage(Map<String,String> map);
    Observable<ApiResponse<String>> DelMessage(Map<String,String> map);
    Observable<ApiResponse<String>> ReadMessage(Map<String,String> map);
    Observable<ApiResponse<String>> MessageEnable(Map<String,String> map);
    Observable<ApiResponse<String>> AcceptShare(Map<String,String> map);
    Observable<ApiResponse<String>> RejectShare(Map<String,String> map);
    Observable<ApiResponse<LNMessageSettings>> getMessageSettings(Map<String,String> map);
    Observable<ApiResponse<List<ShareUserModel>>> getShareUsers(Map<String,String> map);
    Observable<ApiResponse<String>> SendShareMsg(Map<String,String> map);
    Observable<ApiResponse<String>> DelShareUser(Map<String,String> map);
}
