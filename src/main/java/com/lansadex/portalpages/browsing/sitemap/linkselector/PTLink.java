/*
 * Plain data holder for one portal link, with public fields for page, object and link IDs, type,
 * state, name, URL, page name and description, and no behavior.
 */
package com.lansadex.portalpages.browsing.sitemap.linkselector;

public class PTLink 
{
	public int nPageID;
	public int nType;
	public int nObjectID;
	public String strName;
	public String strWebURL;
	public String strPageName;
	public String strDesc;
	public int nState;
	public int nLinkObjectID;
}
