/*
 * Holds three integer switches for maintenance, update and error messages, mapped by Gson's
 * SerializedName to the JSON keys en_maintain_msg, en_update_msg and en_error_msg.
 */
package com.velnorio.rinnai.beans;

import com.google.gson.annotations.SerializedName;

public class LNMessageSettings {
	/**
	 * 0-disable,其它-enable
	 */
	@SerializedName("en_maintain_msg")
	private int AcceptMaintain;
	/**
	 * 0-disable,其它-enable
	 */
	@SerializedName("en_update_msg")
	private int AcceptUpdate;
	/**
	 * 0-disable,其它-enable
	 */
	@SerializedName("en_error_msg")
	private int AcceptError;
	/**
	 * Returns the raw int, and any nonzero value means enabled, so callers should test against 0
	 * rather than 1.
	 */
	public int getAcceptMaintain() {
		return AcceptMaintain;
	}
	public void setAcceptMaintain(int acceptMaintain) {
		AcceptMaintain = acceptMaintain;
	}
	public int getAcceptUpdate() {
		return AcceptUpdate;
	}
	public void setAcceptUpdate(int acceptUpdate) {
		AcceptUpdate = acceptUpdate;
	}
	public int getAcceptError() {
		return AcceptError;
	}
	public void setAcceptError(int acceptError) {
		AcceptError = acceptError;
	}
}
