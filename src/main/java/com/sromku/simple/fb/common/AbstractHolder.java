/*
 * Declares an empty abstract generic class; type parameter T is unused.
 */
package com.sromku.simple.fb.common;

public abstract class AbstractHolder<T>
{



}
