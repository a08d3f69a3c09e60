package com.velnorio.rinnai.beans;

/**
 * Message categories. MAINTAIN, UPDATE and ERROR line up with the three switches in
 * LNMessageSettings; SHARE has no switch there.
 */
public enum MSGTYPE {
	MAINTAIN,UPDATE,ERROR,SHARE;
}
