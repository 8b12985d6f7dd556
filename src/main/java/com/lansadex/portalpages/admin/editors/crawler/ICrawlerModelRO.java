package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.server.IPTQueryResult;

/**
 * Read Only Access to the CrawlerModel
 */
public interface ICrawlerModelRO extends IObjEditorModelRO
{
    /**
     * Return the CrawlerSettings bit flags of the crawler.
     */
    int GetCrawlerSettings();

    /**
     * Return number of DocMap sections, which are the doc type mapping or exclusions, and will have rows on the page
     */
    int GetDocMapSectionCount();

    /**
     * Whether the crawler is or will be configured to only import new links
     */
    boolean GetImportOnlyNewLinks();

    /**
     * Whether the crawler supports mirroring.
     */
    boolean GetSupportMirroring();

    /**
     * Return the tax settings bit flags of the crawler.
     */
    int GetTaxSettings();


    /**
     * Query result of the external domains that still lack a mapping. DestFolderSettingsView
     * checks it for null and shows nothing in that case, and for an empty result it shows a single
     * message instead of a list.
     */
    public IPTQueryResult GetUnmappedExternalDomains();
    
    public String GetCrawlerTag();

	/**
	 * Returns whether cards for existing documents should be updated upon editing or not 
	 *  
	 *  @return true if cards should be applied from scratch when editing even in the case in which a card already exists.
	 */
    public boolean GetApplyExisting();
    
    /** 
     * Return whether the crawler of this model being edited supports import of security
     * settings from the target to be crawled.
     * @return true if security settings can be imported
     */
    boolean GetSupportsACLImport();
    
    /**
     * Gets the runtime configuration property bag for the crawling object.
     */
    IXPPropertyBag GetRuntimeConfiguration();
    
}
