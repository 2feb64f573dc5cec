package com.cydavio.wan5g.QJSH;

public final class BuildConfig {
	
	  public final static boolean DEBUG = false;
	
}
