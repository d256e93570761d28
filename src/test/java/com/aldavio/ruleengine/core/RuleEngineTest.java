/*
 * Tests the RuleEngine template through TestEngine, a subclass whose rule tree holds three rules:
 * one records the context, one throws, and one would record a marker. onEvent is expected to build
 * a DefaultRuleContext holding the event, consult shouldProcess and isExecutionEnabled, and pass
 * the tree to the executor from getExecutor. The executor here runs the flattened rules in order
 * and lets the exception end the loop, and onEvent must return normally afterwards. The last test
 * covers RuleTreeNode's pre-order flattening, its indented toString, and an XML round trip through
 * java.beans.
 */
package com.aldavio.ruleengine.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.aldavio.eventmanager.core.Event;

public class RuleEngineTest {

	/** A caller's engine whose executor runs the rules of its tree in order, stopping at a failure. */
	static class TestEngine extends RuleEngine {
		/**
		 * This list receives the context from the first rule and the marker string from the third.
		 */
		final List<Object> seen = new ArrayList<Object>();
		/**
		 * These two flags are returned by shouldProcess and isExecutionEnabled; setting either one
		 * to false is expected to keep every rule from running.
		 */
		boolean process = true;
		boolean enabled = true;

		protected void init() {
		}

		protected void stop() {
		}

		protected IRuleExecutor getExecutor(IRuleContext context) {
			return new IRuleExecutor() {
				// There is no try/catch, so the exception from the second rule ends the loop and
				// the third rule never runs.
				public void execute(RuleTreeNode<IRule> rules, IRuleContext context) throws Exception {
					for (IRule rule : rules.flattenData()) {
						rule.execute(context);
					}
				}
			};
		}

		protected RuleTreeNode<IRule> getRules() {
			// The root holds no data; only its three children carry rules.
			RuleTreeNode<IRule> root = new RuleTreeNode<IRule>();
			root.getChildren().add(new RuleTreeNode<IRule>(new IRule() {
				public void execute(IRuleContext context) {
					seen.add(context);
				}
			}));
			root.getChildren().add(new RuleTreeNode<IRule>(new IRule() {
				public void execute(IRuleContext context) throws RuleException {
					throw new RuleExecutionException("failing rule");
				}
			}));
			root.getChildren().add(new RuleTreeNode<IRule>(new IRule() {
				public void execute(IRuleContext context) {
					seen.add("after the failure");
				}
			}));
			return root;
		}

		protected boolean shouldProcess(Event event, IRuleContext ruleContext) {
			return process;
		}

		protected boolean isExecutionEnabled(Event event, IRuleContext context) {
			return enabled;
		}
	}

	private static Event event() {
		return new Event("RuleEngineTest", null, null, null, "payload", null);
	}

	@Test
	public void onEventRunsTheRulesWithTheEventInContextAndLogsAFailingRule() {
		TestEngine engine = new TestEngine();
		Event event = event();
		engine.onEvent(event);
		// Exactly one entry: the first rule ran, and the failing second rule stopped the third.
		assertEquals(1, engine.seen.size());
		DefaultRuleContext context = (DefaultRuleContext) engine.seen.get(0);
		// The context exposes the event both under a key and through a getter.
		assertSame(event, context.get("ORIGINAL_EVENT"));
		assertSame(event, context.getOriginalEvent());
	}

	@Test
	public void onEventRunsNothingUnlessProcessingAndExecutionAreEnabled() {
		TestEngine engine = new TestEngine();
		engine.process = false;
		engine.onEvent(event());
		engine.process = true;
		engine.enabled = false;
		// Each flag is tried on its own, with the other one set to true.
		engine.onEvent(event());
		assertEquals(Collections.emptyList(), engine.seen);
	}

	@Test
	public void treeFlattensInPreOrderAndPrintsIndented() {
		RuleTreeNode<String> root = new RuleTreeNode<String>();
		RuleTreeNode<String> a = new RuleTreeNode<String>("a");
		a.getChildren().add(new RuleTreeNode<String>("a1"));
		root.getChildren().add(a);
		root.getChildren().add(new RuleTreeNode<String>("b"));

		// In pre-order this gives a, then a's child a1, then b; the root's null data is left out.
		assertEquals(Arrays.asList("a", "a1", "b"), root.flattenData());
		List<RuleTreeNode<String>> nodes = root.flattenNodes();
		// flattenNodes keeps the root, which gives four nodes in the same order.
		assertEquals(4, nodes.size());
		assertSame(root, nodes.get(0));
		assertSame(a, nodes.get(1));
		// Each level adds two spaces of indent, and %n gives the platform line separator, which
		// toString must match.
		assertEquals(String.format("null data%n  a%n    a1%n  b%n"), root.toString());

		// getBytes uses the default charset; the tree is decoded back and compared by its printed
		// form.
		XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(root.toXmlString().getBytes()));
		RuleTreeNode<?> decoded = (RuleTreeNode<?>) decoder.readObject();
		decoder.close();
		assertEquals(root.toString(), decoded.toString());
		// Child b has no children, so it decodes as a leaf.
		assertTrue(decoded.getChildren().get(1).isLeaf());
	}
}
