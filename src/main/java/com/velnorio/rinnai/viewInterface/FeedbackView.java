package com.velnorio.rinnai.viewInterface;

/**
 * Result of sending a feedback message.
 */
public interface FeedbackView {
    void onSendFeedbackSuccess();
    void onSendFeedbackFailed(int errorCode, boolean isNetError);
}
