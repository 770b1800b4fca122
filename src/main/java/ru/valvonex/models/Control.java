/*
 * Describes a control with a caption and, optionally, an action, its parameters and a
 * groot_identifier, each bound to a JSON key through @Value. Each constructor sets only the fields
 * it takes and leaves the rest null. Callers must therefore treat action, action_params and
 * groot_identifier as possibly absent.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Control extends BaseValue {

    private static final String ACTION = "action";
    private static final String CAPTION = "caption";
    private static final String ACTION_PARAMS = "action_params";
    private static final String GROOT_IDENTIFIER = "groot_identifier";

    @Value(jsonKey = CAPTION)
    public String caption;
    @Value(jsonKey = ACTION)
    public Action action;
    @Value(jsonKey = ACTION_PARAMS)
    public ActionParams action_params;
    @Value(jsonKey = GROOT_IDENTIFIER)
    public String groot_identifier;

    public Control(String currentCaption) {
        caption = currentCaption;
    }

    public Control(String currentCaption, String currentGrootIdentifier) {
        caption = currentCaption;
        groot_identifier = currentGrootIdentifier;
    }

    public Control(Action currentAction, ActionParams currentActionParams, String currentCaption) {
        this.action = currentAction;
        this.action_params = currentActionParams;
        this.caption = currentCaption;
    }

    public Control(Action currentAction, ActionParams currentActionParams, String currentCaption, String currentGrootIdentifier) {
        this.action = currentAction;
        this.action_params = currentActionParams;
        this.caption = currentCaption;
        this.groot_identifier = currentGrootIdentifier;
    }

    /**
     * Leaves every field null; values then come only from whatever later assigns the public
     * fields.
     */
    public Control() {
        //Nothing
    }
}
