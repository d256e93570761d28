/*
 * Checks JavaRuleDefinition and Rule. A definition's rule type is expected to follow which of
 * handle, route and noRoute its code calls, with two calls or none giving COMPLEX. Its class name
 * is the name with Rule_ in front. A definition counts as modified until setPreviousCode matches
 * its code, and its type and state survive both copy and Java serialization. Rules sort by name
 * but are equal, with equal hashes, by ID, and copy gives a separate definition.
 */
package com.aldavio.ruleengine.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RuleTest {

	private static JavaRuleDefinition definition(String name, String code) {
		JavaRuleDefinition definition = new JavaRuleDefinition(name);
		// The code is set after construction, and the type tests read getRuleType from this code.
		definition.setCode(code);
		return definition;
	}

	private static Rule rule(String id, String name) {
		Rule rule = new Rule();
		rule.setRuleID(id);
		rule.setName(name);
		// Every rule made here has route code, so copies can be checked for the ROUTE type.
		rule.setRuleDefinition(definition(name, "route(\"X\");"));
		return rule;
	}

	@Test
	public void ruleTypeFollowsTheCallsInTheCode() {
		assertEquals(JavaRuleType.HANDLE, definition("h", "handle(order);").getRuleType());
		assertEquals(JavaRuleType.ROUTE, definition("r", "route(\"X\");").getRuleType());
		assertEquals(JavaRuleType.NO_ROUTE, definition("n", "noRoute();").getRuleType());
		assertEquals(JavaRuleType.COMPLEX, definition("c", "handle(order); route(\"X\");").getRuleType());
		// Code with none of the three calls is COMPLEX as well.
		assertEquals(JavaRuleType.COMPLEX, definition("e", "int i = 0;").getRuleType());
		assertTrue(definition("h", "handle(order);").getCallsHandle());
		assertEquals("Rule_Limit", definition("Limit", "").getClassName());
	}

	@Test
	public void definitionIsModifiedUntilItsPreviousCodeMatchesAndSurvivesCopyAndSerialization() throws Exception {
		JavaRuleDefinition definition = definition("Limit", "noRoute();");
		// No previous code has been set, so a fresh definition counts as modified.
		assertTrue(definition.isModified());
		definition.setPreviousCode("noRoute();");
		assertFalse(definition.isModified());

		JavaRuleDefinition copy = definition.copy();
		assertEquals(JavaRuleType.NO_ROUTE, copy.getRuleType());
		// The copy keeps the previous code, so it is not modified either.
		assertFalse(copy.isModified());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(definition);
		out.close();
		JavaRuleDefinition read = (JavaRuleDefinition) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Deserialization must restore the rule type and the language, not just the code.
		assertEquals(JavaRuleType.NO_ROUTE, read.getRuleType());
		assertEquals("Java", read.getLanguage());
	}

	@Test
	public void rulesSortByNameAndEqualByID() {
		Rule b = rule("1", "b");
		Rule a = rule("2", "a");
		List<Rule> rules = Arrays.asList(b, a);
		// The list from Arrays.asList has a fixed size but still sorts in place.
		Collections.sort(rules);
		assertEquals(Arrays.asList(a, b), rules);

		Rule renamed = rule("1", "c");
		// The same ID "1" under another name still counts as equal.
		assertEquals(b, renamed);
		assertEquals(b.hashCode(), renamed.hashCode());
		// compareTo goes by name, so b and c are not equal in order even though they are equal by
		// ID.
		assertTrue(b.compareTo(renamed) < 0);
		assertFalse(a.equals(b));

		Rule copy = b.copy();
		assertEquals(b, copy);
		assertEquals("b", copy.toString());
		// The copy holds its own definition object, which still has the ROUTE type.
		assertNotSame(b.getRuleDefinition(), copy.getRuleDefinition());
		assertEquals(JavaRuleType.ROUTE, ((JavaRuleDefinition) copy.getRuleDefinition()).getRuleType());
	}
}
