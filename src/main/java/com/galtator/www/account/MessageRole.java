/*
 * Three message roles; ActionContentLambda casts a captured Object to this type before rendering
 * markdown.
 */
package com.galtator.www.account;

public enum MessageRole {
    UserMessage,
    AssistantReply,
    Widget
}
