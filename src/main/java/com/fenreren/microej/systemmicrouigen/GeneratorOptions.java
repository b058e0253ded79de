/*
 * Holds one setting, the parser's log level, which defaults to 0.
 */
package com.fenreren.microej.systemmicrouigen;

/**
 * How much SystemMicroUIParser prints while it reads: at logLevel 9, each attribute and empty
 * element.
 */
public final class GeneratorOptions
{
    public int logLevel;
}
