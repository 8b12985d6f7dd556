/*
 * One table cell in one of two forms, chosen by the constructor: text with subtext, mouseover and
 * anchor, or a single image. isImg tells callers which getters carry data.
 */
package com.lansadex.portalpages.portlets.userprofile.infrastructure;

import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public final class ProfileCell implements IProfileCell
{
	private String m_text, m_mouseover, m_onClick, m_subtext;
	private HTMLAnchor m_anchor;
	private HTMLImg m_Img;
	private boolean m_isImg;
	private boolean m_isHTML;

	/**
	 * The text form leaves the image null and isImg false, so callers should check isImg before
	 * using GetImage.
	 */
	public ProfileCell(String text, String subtext, String mouseover, HTMLAnchor Anchor, boolean isHTML)
	{
		m_text = text;
		m_mouseover = mouseover;
		m_isHTML = isHTML;
		m_subtext = subtext;
		m_anchor = Anchor;
		m_isImg = false;
		m_Img = null;
	}

	/**
	 * The image form sets empty strings rather than null, so the text getters never return null
	 * for image cells.
	 */
	public ProfileCell(HTMLImg Image)
	{
		m_text = "";
		m_mouseover = "";
		m_isHTML = false;
		m_subtext = "";
		m_onClick = "";
		m_anchor = null;
		m_isImg = true;
		m_Img = Image;
	}

	public boolean isHTML()
	{
		return m_isHTML;
	}

	public boolean isImg()
	{
		return m_isImg;
	}

	public HTMLAnchor GetHTMLAnchor()
	{
		return m_anchor;
	}

	public HTMLImg GetImage()
	{
		return m_Img;
	}

	public String GetMouseOver()
	{
		return m_mouseover;
	}
	
	public String GetSubText()
	{
		return m_subtext;
	}

	public String GetText()
	{
		return m_text;
	}
}
