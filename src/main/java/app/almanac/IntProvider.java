/*
 * Returns the boxed value itself for kind 0 and, for any other kind, a new AttachmentStore built
 * from value with 0 as the second argument.
 */
package app.almanac;

import attachments.AttachmentStore;

import kotlin.jvm.functions.Function0;

public final class IntProvider implements Function0 {
	
	public final int kind;
	
	public final int value;
	
	public IntProvider(int value, int kind) {
		this.kind = kind;
		this.value = value;
	}
	
	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return value;
			default:
				return new AttachmentStore(value, 0);
		}
	}
}
