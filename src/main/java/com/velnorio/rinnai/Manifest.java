package com.velnorio.rinnai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String rinnai = "getui.permission.GetuiService.com.velnorio.rinnai";
  }
}
