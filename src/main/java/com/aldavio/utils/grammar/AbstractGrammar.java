package com.aldavio.utils.grammar;

import java.util.List;

/**
 * One node in a tree of grammars: E is the token type and A is the config input type being parsed.
 */
public abstract class  AbstractGrammar<E, A>
{
    protected static final String TOKEN_DELIMITER = ",";

    private final AbstractGrammar parent;

    /**
     * Passing null as the parent makes this node the root of the tree.
     */
    public AbstractGrammar(AbstractGrammar parent){
        this.parent = parent;
    }

    /**
     * Checks if the grammer syntax is correct or not.
     * @param config
     * @return
     */
    public abstract boolean isGrammarCorrect(A config);



    /**
     * Returns all the tokens specified in configString.
     * @param configString
     * @return
     */
    public abstract List<E> getTokens(A configString) throws IncorrectConfigGrammerException;

    /**
     * Returns if current grammer can be applied to this string
     * @param output
     * @return
     */
    public abstract boolean matches(A output);

    public abstract List<AbstractGrammar> getChildren();

    /**
     * Returns the parent grammer, or null if this is the root grammer.
     * @return
     */
    public AbstractGrammar getParent(){
        return this.parent;
    }

    /**
     * True only when the parent passed to the constructor was null.
     */
    public boolean isRootNode(){
        return parent == null;
    }

    /**
     * A node counts as a leaf only when getChildren() returns null. An empty list still counts as
     * a branch.
     */
    public boolean isLeafNode(){
        return getChildren() == null;
    }








}
