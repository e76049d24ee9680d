/*
 * Two attachment kinds; Image has ordinal 0 and Pdf has ordinal 1.
 */
package com.galtator.www.account;

public enum AttachmentType {
    Image,
    Pdf
}
