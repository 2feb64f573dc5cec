// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): thrown when an FREObject cannot be read.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
