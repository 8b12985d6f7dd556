/*
 * A read-only crawler model that adds the web provider's property bag and the maximum link depth
 * offered for selection.
 */
package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.portalpages.admin.editors.crawler.ICrawlerModelRO;

public interface IWWWCrawlerModelRO extends ICrawlerModelRO
{
	IXPPropertyBag GetPropertyBag();

	int GetMaxWebCrawlRadius();
} //IWWWCrawlerModelRO
