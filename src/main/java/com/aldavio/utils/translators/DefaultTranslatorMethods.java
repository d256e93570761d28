package com.aldavio.utils.translators;

/**
 * DefaultTranslatorMethods
 * Singleton holding the default translator methods
 */
public class DefaultTranslatorMethods extends AbstractTranslatorMethods {

	//singleton instance
	private static final DefaultTranslatorMethods instance = new DefaultTranslatorMethods();

	/**
	 * Private ctor
	 */
	private DefaultTranslatorMethods() {
		// Runs once when the class loads, since the singleton is created by a static initializer.
		init();
	}
		
	/**
	 * get singleton instance
	 * @return the singleton instance
	 */
	public static DefaultTranslatorMethods getInstance() {
		return instance;
	}

	/*
	 * init the methods
	 */
	private void init() {
	   
	}

}
