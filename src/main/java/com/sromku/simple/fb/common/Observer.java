package com.sromku.simple.fb.common;

/**
 * Marker interface for observers
 * 
 */
public interface Observer
{
}
