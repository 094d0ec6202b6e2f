package com.sromku.simple.fb.common;

/**
 * Marker interface for listener class
 * 
 */
public interface Listener
{
}
