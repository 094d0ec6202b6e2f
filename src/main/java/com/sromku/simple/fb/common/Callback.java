package com.sromku.simple.fb.common;

/**
 * Marker interface for callback classes
 * 
 */
public interface Callback
{
}
