/*
 * Stand-in for the host's run-time compiler (com.brirador.utils.DynamicCompiler), handing on to
 * javax.tools.
 */
package com.brirador.utils;

import java.io.IOException;
import java.io.StringWriter;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public final class DynamicCompiler {

	private DynamicCompiler() {
	}

	public static String getClasspath() {
		return System.getProperty("java.class.path");
	}

	/** Compiles the source file into outputDir; null on success, else the compiler's messages. */
	public static String compile(String sourceFile, String classpath, String outputDir) throws IOException {
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		if (compiler == null) {
			throw new IOException("No Java compiler in this runtime");
		}
		StringWriter messages = new StringWriter();
		boolean ok = compiler.getTask(messages, null, null,
				java.util.Arrays.asList("-classpath", classpath, "-d", outputDir),
				null, compiler.getStandardFileManager(null, null, null).getJavaFileObjects(sourceFile)).call();
		return ok ? null : messages.toString();
	}
}
