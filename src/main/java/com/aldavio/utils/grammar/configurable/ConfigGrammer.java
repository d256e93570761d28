/*
 * Splits translation config text into action tokens and tells which kind of action each token is.
 * The root constant MESSAGE_TRANSLATIONS keeps each if ... end block whole and hands all other
 * text to parseString, which splits on commas outside quotes and brackets. The other constants
 * each test a single action token through matches, and the if grammar also splits its token into
 * condition and branch tokens. All constants are anonymous subclasses created in declaration order
 * during class initialization, so the root exists before the children that name it as parent.
 */
package com.aldavio.utils.grammar.configurable;

import com.aldavio.utils.grammar.AbstractGrammar;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public abstract class ConfigGrammer extends AbstractGrammar<String, String>{
	/**
	 * Keyword strings carry the spaces around them, so a search for " then " only hits the word
	 * with a space on both sides, and every search is case-sensitive unless the caller lowercases
	 * first.
	 */
	public interface KEYWORDS{
		public static final String IF = "if ";
		public static final String THEN = " then ";
		public static final String ELSE = " else ";
		public static final String END = " end";
		public static final String QUOTES = "\"";
		public static final String SMF = "SMF.";
		public static final String CLOSING_BRACKET = ")";
		public static final String OPENING_BRACKET = "(";
		public static final char COMMA_CHAR = ',';
		public static final char QUOTES_CHAR = '"';
		public static final char CLOSING_BRACKET_CHAR = ')';
		public static final char OPENING_BRACKET_CHAR = '(';
		public static final char ESCAPE_CHAR = '\\';
	}


	public abstract Pattern getSyntaxPattern() ;
	
	
	/**
	 * Characters that may follow the escape char inside a quoted constant; parseString rejects an
	 * escape followed by anything else.
	 */
	public static enum SpecialCharacter{
		Quotes(KEYWORDS.QUOTES_CHAR), Escape(KEYWORDS.ESCAPE_CHAR);
		
		private final char special_character;
		private SpecialCharacter(final char character){
			special_character = character;
		}
		
		public static boolean contains(char character){
			for(SpecialCharacter spclCharacter : values()){
				if(spclCharacter.special_character == character){
					return true;
				}
			}
			return false;
		}
		
		public String toString(){
			return String.valueOf(special_character);
		}
		
		/**
		 * Appends each char followed by a space, then removes the last space before adding the
		 * closing bracket, giving both chars inside square brackets with one space between them.
		 */
		public static String getAllSpecialChars(){
			StringBuilder sb = new StringBuilder("[");
			for(SpecialCharacter spclChar : values()){
				sb.append(spclChar.special_character).append(" ");
			}
			int length = sb.length();
			sb.delete(length -1 , length);
			sb.append("]");
			return sb.toString();
		}
	}
	
	public ConfigGrammer(AbstractGrammar parent){
		super(parent);
	}
	
	public static boolean isAFunction(String value){
		return FunctionFactory.isFunction(value);
	}
	
	/**
	 * Only the first and last characters are checked; quotes in between are not examined.
	 */
	public static boolean isAConstant(String value){
		if(value.startsWith(KEYWORDS.QUOTES) && value.endsWith(KEYWORDS.QUOTES)){
			return true;
		}
		else{
			return false;
		}
	}

	
	/** splits on commas that are outside quotes and brackets **/
	public static List<String> parseString(String toBeParsedString){
		// A first pass records the positions of the separating commas and a second pass cuts the
		// string at them. Example: a=1, b=f(x,y), c="p,q" gives a=1, b=f(x,y) and c="p,q", because
		// the commas inside the brackets and the quotes are skipped.
		List<Integer> breakingIndices = new ArrayList<Integer>();
		int length = toBeParsedString.length();
		int currentIndex = 0;
		boolean skipUntilQuotesIsSeen = false; 
		boolean skipUntilClosingBracketIsSeen = false;
		
		while(currentIndex < length){
			// The escape test comes before the quote test, so an escaped quote is jumped over and
			// does not close the constant.
			if(toBeParsedString.charAt(currentIndex) == KEYWORDS.ESCAPE_CHAR){
				if(!skipUntilQuotesIsSeen){
					throw new IncorrectConfigGrammerException("Syntax Error: Escape Char \"" + KEYWORDS.ESCAPE_CHAR + "\" should be present only in constant literal.");
				}
				// A trailing escape char has nothing to escape and is refused like any other.
				if(currentIndex + 1 < length && SpecialCharacter.contains(toBeParsedString.charAt(currentIndex +1))){
					currentIndex = currentIndex + 2;
				}else{
					throw new IncorrectConfigGrammerException("Syntax Error: Escape Char \"" + KEYWORDS.ESCAPE_CHAR + "\" should be followed by a speacial character only. Speacial Characters are : " + SpecialCharacter.getAllSpecialChars());
				}
			}
			else if(toBeParsedString.charAt(currentIndex) == KEYWORDS.QUOTES_CHAR){
				// Quotes are tested before brackets, so a quote inside brackets still toggles the
				// state, while a bracket inside quotes is ignored.
				skipUntilQuotesIsSeen = !skipUntilQuotesIsSeen;
				++currentIndex;
			}
			else if(skipUntilQuotesIsSeen){
				++currentIndex;
			}
			else if(toBeParsedString.charAt(currentIndex) == KEYWORDS.OPENING_BRACKET_CHAR){
				// Only one bracket level is tracked: a second opening bracket before a closing one
				// is an error, so a nested call such as f(g(x)) is refused.
				if (skipUntilClosingBracketIsSeen) {
					throw new IncorrectConfigGrammerException("Syntax Error: Found opening bracket in place of closing bracket.");
				}
				skipUntilClosingBracketIsSeen = true;
				++currentIndex;
			}
			else if(toBeParsedString.charAt(currentIndex) == KEYWORDS.CLOSING_BRACKET_CHAR){
				if (!skipUntilClosingBracketIsSeen) {
					throw new IncorrectConfigGrammerException("Syntax Error: Found closing bracket in place of opening bracket.");
				}
				skipUntilClosingBracketIsSeen = false;
				++currentIndex;
			}
			else if(skipUntilClosingBracketIsSeen){
				++ currentIndex;
			}
			else if(toBeParsedString.charAt(currentIndex) == KEYWORDS.COMMA_CHAR){
				breakingIndices.add(currentIndex);
				++currentIndex;
			}else{
				++currentIndex;
			}
		}
		// Unbalanced quotes or brackets are only detected after the whole string has been scanned.
		if(skipUntilQuotesIsSeen){
			throw new IncorrectConfigGrammerException("Syntax Error: Did not find closing quote.");
		}
		if(skipUntilClosingBracketIsSeen){
			throw new IncorrectConfigGrammerException("Syntax Error: Did not find closing bracket.");
		}

		int startIndex = 0;		
		String token = null;
		List<String> tokens = new ArrayList<String>();

		for(int i = 0; i < breakingIndices.size(); ++i){
			int breakingIndex = breakingIndices.get(i);
			token = toBeParsedString.substring(startIndex, breakingIndex).trim();
			// Pieces that are empty after trimming, as from ",," or a leading comma, are dropped
			// instead of being kept as tokens.
			if (!token.isEmpty()){
				 tokens.add(token);
			}
			startIndex = breakingIndex + 1;
		}
		
		// When the string ends with a comma, startIndex equals length and no trailing token is
		// added.
		if(startIndex < length){
			token = toBeParsedString.substring(startIndex).trim();
			if(!token.isEmpty()){
				tokens.add(token);
			}
		}
		return tokens;
	}

	/**
	 * Plain case-sensitive substring search for any of the space-padded keywords; it is used to
	 * reject an action branch that holds another if/then/else.
	 */
	public static boolean containsKeywords(String configString){
		if(configString.indexOf(KEYWORDS.IF) != -1){
			return true;
		}else if(configString.indexOf(KEYWORDS.THEN) != -1){
			return true;
		}else if(configString.indexOf(KEYWORDS.ELSE) != -1){
			return true;
		}else if (configString.indexOf(KEYWORDS.END) != -1){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * Root grammar with no parent; its getTokens is the entry point for a full config string.
	 */
	public static final ConfigGrammer MESSAGE_TRANSLATIONS = new ConfigGrammer(null){

		public boolean isGrammarCorrect(String configString){
			return false;
		}
		
		public List<String> getTokens(String configString) throws IncorrectConfigGrammerException{
		
			List<String> translationTokens = new ArrayList<String>();
			int currentIndex = 0;
			// Each pass either takes one if ... end block and moves currentIndex past it, or hands
			// the whole remainder to parseString and ends the loop. Example: a=1, if x then y end,
			// b=2 gives a=1, then if x then y end, then b=2 from the remainder ", b=2".
			while(currentIndex < configString.length()){
				String toBeParsed = configString.substring(currentIndex);
				if(toBeParsed.indexOf(KEYWORDS.IF) != -1){
					int ifPosition = toBeParsed.indexOf(KEYWORDS.IF);
					// The end search starts at the if, so the block runs to the first " end" after
					// it.
					int endPosition = toBeParsed.indexOf(KEYWORDS.END, ifPosition);
					if(ifPosition < 0 || endPosition <= 0){
						throw new IncorrectConfigGrammerException("If condition is not configured correctly.");
					}
					if(ifPosition > 1){
						// The text before the if holds no earlier "if ", so this recursive call
						// goes straight to parseString.
						translationTokens.addAll(getTokens(toBeParsed.substring(0, ifPosition)));
					}
					// endPosition is relative to toBeParsed, so it is added to currentIndex to get
					// a position in the full string.
					currentIndex = currentIndex + endPosition + KEYWORDS.END.length();
					translationTokens.add(toBeParsed.substring(ifPosition, endPosition + KEYWORDS.END.length()));
				}
				else{
					translationTokens.addAll(parseString(toBeParsed));
					currentIndex = configString.length();
				}
			}
			return translationTokens;
		}

		@Override
		public Pattern getSyntaxPattern() {
			return null;
		}

		@Override
		public boolean matches(String configAction) {
			return false;
		}

		@Override
		public List<AbstractGrammar> getChildren() {
			// The children are read from the static fields at call time, so constants declared
			// further down can be named here once class initialization has finished.
			List<AbstractGrammar> children = new ArrayList<AbstractGrammar>();
			children.add(SET_ACTION_GRAMMER);
			children.add(IF_ACTION_GRAMMER);
			children.add(COPYUDF_ACTION_GRAMMER);
			children.add(BASE_TRANSLATOR_ACTION_GRAMMER);
			return children;
		}
	};
	
	/**
	 * Declared after MESSAGE_TRANSLATIONS, so the parent passed here is already initialized.
	 */
	public static final ConfigGrammer IF_ACTION_GRAMMER = new ConfigGrammer(MESSAGE_TRANSLATIONS){

		@Override
		public boolean isGrammarCorrect(String configString) {
			// Only this check lowercases; the keyword searches in getTokens use the original case.
			String lowerCaseConfig = configString.toLowerCase();
			if (lowerCaseConfig.startsWith(KEYWORDS.IF) && lowerCaseConfig.endsWith(KEYWORDS.END) && 
					lowerCaseConfig.contains(KEYWORDS.THEN)) {
				return true;
			}
			return false;
		}

		@Override
		public List<String> getTokens(String configString)
				throws IncorrectConfigGrammerException {
			if (!isGrammarCorrect(configString)) {
				throw new IncorrectConfigGrammerException("If action is not correctly configured");
			}
			List<String> tokens = new ArrayList<String>();
			try {
				// The condition is the text between "if " and the first " then ". Positions are
				// searched in the original case, so a -1 from a keyword written in other case
				// makes substring throw, and the catch below turns that into a grammar error.
				String conditionToken = configString.substring(KEYWORDS.IF.length(), configString.indexOf(KEYWORDS.THEN));
				tokens.add(conditionToken);
				
				
				int thenPosition = configString.indexOf(KEYWORDS.THEN);
				// lastIndexOf takes the final else, so everything between then and that else
				// becomes the if branch.
				int elsePosition = configString.lastIndexOf(KEYWORDS.ELSE);
				int endPosition = configString.lastIndexOf(KEYWORDS.END);
				
				if(elsePosition != -1){
					String ifActionToken = null;
					// The start is one char before the end of " then " and the end one char past
					// the start of " else ", so the branch keeps a space on each side and
					// containsKeywords still finds a keyword at its edges. Example: "if a then b
					// else c end" gives the tokens a, " b " and c.
					ifActionToken = configString.substring(thenPosition + KEYWORDS.THEN.length() -1 , elsePosition + 1);
					String elseActionToken = configString.substring(configString.lastIndexOf(KEYWORDS.ELSE) + KEYWORDS.ELSE.length(), endPosition);
					if(containsKeywords(ifActionToken) || containsKeywords(elseActionToken)){
						throw new IncorrectConfigGrammerException("If translation is not correctly configured - A keyword If/then/else is incorrectly repeated");
					}
					tokens.add(ifActionToken);
					tokens.add(elseActionToken);
				}
				else {
					String ifActionToken = configString.substring(configString.lastIndexOf(KEYWORDS.THEN)+KEYWORDS.THEN.length(), endPosition);
					if(containsKeywords(ifActionToken)){
						throw new IncorrectConfigGrammerException("If translation is not correctly configured - A keyword If/then/else is incorrectly repeated");
					}
					tokens.add(ifActionToken);
				}
				return tokens;
			}
			catch(IndexOutOfBoundsException e){
				throw new IncorrectConfigGrammerException("If tranlation is not correctly configured - if or else actions are missing", e);
			}
		}

		@Override
		public Pattern getSyntaxPattern() {
			return null;
		}

		@Override
		public boolean matches(String configAction) {
			// Looser than isGrammarCorrect because " then " is not required, so it matches some
			// tokens that isGrammarCorrect rejects.
			if(configAction.toLowerCase().startsWith(KEYWORDS.IF) &&
					configAction.toLowerCase().endsWith(KEYWORDS.END)){
				return true;
			}
			return false;
		}

		@Override
		public List<AbstractGrammar> getChildren() {
			List<AbstractGrammar> children = new ArrayList<AbstractGrammar>();
			children.add(SET_ACTION_GRAMMER);
			children.add(COPYUDF_ACTION_GRAMMER);
			children.add(BASE_TRANSLATOR_ACTION_GRAMMER);
			return children;
		}
		
	};
	
	
	public static final ConfigGrammer SET_ACTION_GRAMMER = new ConfigGrammer(MESSAGE_TRANSLATIONS){

		@Override
		public boolean isGrammarCorrect(String configString) {
			return false;
		}

		@Override
		public List<String> getTokens(String configString)
				throws IncorrectConfigGrammerException {
			return null;
		}

		@Override
		public Pattern getSyntaxPattern() {
			return null;
		}

		@Override
		public boolean matches(String configAction) {
			// Any "=" that is neither the first nor the last char qualifies: 35=D matches, while
			// =D and 35= do not. copyUdf= and class tokens fit this too, so the factory tests the
			// other grammars first.
			int index = configAction.indexOf("=");
			if(index > 0 && index < configAction.length() - 1){
				return true;
			}
			return false;
		}

		@Override
		public List<AbstractGrammar> getChildren() {
			return null;
		}
	};
	public static final ConfigGrammer COPYUDF_ACTION_GRAMMER = new ConfigGrammer(MESSAGE_TRANSLATIONS){

		@Override
		public boolean isGrammarCorrect(String configString) {
			if(configString != null && configString.startsWith("copyUdf")){
				return true;
			} else
				return false;
		}

		@Override
		public List<String> getTokens(String configString)
				throws IncorrectConfigGrammerException {
			return null;
		}

		@Override
		public Pattern getSyntaxPattern() {
			return null;
		}

		@Override
		public boolean matches(String configString) {
			// Case-sensitive, and requires "=" right after copyUdf, while isGrammarCorrect accepts
			// any text starting with copyUdf.
			if(configString != null && configString.startsWith("copyUdf=")){
				return true;
			} else
				return false;
		}

		@Override
		public List<AbstractGrammar> getChildren() {
			return null;
		}
	};
	
	
	public static final ConfigGrammer BASE_TRANSLATOR_ACTION_GRAMMER = new ConfigGrammer(MESSAGE_TRANSLATIONS){

		@Override
		public boolean isGrammarCorrect(String configString) {
			return true;
		}

		@Override
		public List<String> getTokens(String configString)
				throws IncorrectConfigGrammerException {
			if(!isGrammarCorrect(configString)){
				throw new IncorrectConfigGrammerException("Syntax for using base translator is not correct");
			}
			// Splits on every "=", so class=a=b gives three tokens; the list is fixed-size, backed
			// by the split array.
			return Arrays.asList(configString.split("="));
		}

		@Override
		public Pattern getSyntaxPattern() {
			return null;
		}

		@Override
		public boolean matches(String configAction) {
			// Case-sensitive prefix test only; the rest of the token is not checked here.
			return configAction.startsWith("class");
		}

		@Override
		public List<AbstractGrammar> getChildren() {
			return null;
		}
	};
}
