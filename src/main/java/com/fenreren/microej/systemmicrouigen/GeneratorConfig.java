/*
 * Holds the inputs and shared state of one parser run; the parser reads its fields and adds its
 * reports to errors.
 */
package com.fenreren.microej.systemmicrouigen;

import java.io.File;

import garroRio.ErrorReporter;
import garroRio.NodeFactory;
import garroRio.ResourceLoader;

/**
 * What SystemMicroUIParser reads and where it reports: the configuration file, the folders a
 * relative file name is looked up in, and the symbols its names are interned in, with the tokens
 * of its grammar among them.
 */
public final class GeneratorConfig
{
    public File file;
    public File[] searchDirs = new File[0];
    public ErrorReporter errors = new ErrorReporter();
    public ResourceLoader symbols = new ResourceLoader();
    /**
     * symbols is declared above, so it is already set when this runs; assigning a new symbols
     * later leaves tokens interned in the old loader.
     */
    public NodeFactory tokens = new NodeFactory(symbols);
    public GeneratorOptions options = new GeneratorOptions();
}
