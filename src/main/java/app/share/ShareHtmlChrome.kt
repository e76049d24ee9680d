/*
 * Pairs header and footer HTML for a shared page, with equality over those two strings and a hash
 * and text form that also cover a fixed style sheet.
 */
package app.share

data class ShareHtmlChrome(val headerHtml: String, val footerHtml: String) {
    // Data-class hash with the fixed style sheet's part folded into the constant
    override fun hashCode(): Int {
        // The arithmetic wraps on Int overflow. If both strings hash to 0, 1466044374 * 31 wraps
        // to -1797264662. Because the constant is the same for every instance, equal header and
        // footer pairs still hash alike.
        return (headerHtml.hashCode() + 1466044374) * 31 + footerHtml.hashCode()
    }

    override fun toString(): String {
        // styleCss is not a property, so this text, with the .ct-share-header, footer, brand, QR
        // and disclaimer rules, is the same for every instance. Only the two HTML values vary.
        return "ShareHtmlChrome(styleCss=.ct-share-header{display:flex;align-items:center;justify-content:space-between;gap:12px;padding:24px 24px 12px;box-sizing:border-box}\n.ct-share-title{font-size:20px;line-height:1.35;font-weight:500;color:#221C16;margin:0;flex:1;min-width:0;word-break:break-word}\n.ct-share-header-logo{width:42px;height:34px;object-fit:contain;flex-shrink:0}\n.ct-share-footer{margin:24px 24px 0;padding:16px 0 24px;border-top:1px solid rgba(74,58,42,0.12);box-sizing:border-box}\n.ct-share-footer-row{display:flex;align-items:center;justify-content:space-between;gap:16px}\n.ct-share-brand{display:flex;flex-direction:column;align-items:flex-start;gap:6px;min-width:0;flex:1}\n.ct-share-footer-logo{width:52px;height:42px;object-fit:contain}\n.ct-share-tagline{font-size:12px;line-height:1.4;color:#8A8075}\n.ct-share-qr{width:62px;height:62px;object-fit:contain;flex-shrink:0}\n.ct-share-disclaimer{margin-top:12px;font-size:11px;line-height:1.5;color:#8A8075}, headerHtml=$headerHtml, footerHtml=$footerHtml)"
    }
}
