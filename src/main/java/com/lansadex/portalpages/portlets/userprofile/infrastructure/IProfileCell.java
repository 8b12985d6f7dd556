/*
 * Read-only view of one profile cell, holding either text with subtext, mouseover and link, or an
 * image.
 */
package com.lansadex.portalpages.portlets.userprofile.infrastructure;

import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public interface IProfileCell
{
	public boolean isHTML();
	public boolean isImg();
	public HTMLAnchor GetHTMLAnchor();
	public HTMLImg GetImage();
	public String GetMouseOver();
	public String GetSubText();
	public String GetText();
}
