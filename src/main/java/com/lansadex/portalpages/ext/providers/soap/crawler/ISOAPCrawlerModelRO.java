/*
 * Read-only SOAP crawler model view that adds nothing to ICrawlerModelRO.
 */
package com.lansadex.portalpages.ext.providers.soap.crawler;

import com.lansadex.portalpages.admin.editors.crawler.ICrawlerModelRO;

public abstract interface ISOAPCrawlerModelRO extends ICrawlerModelRO
{
}
