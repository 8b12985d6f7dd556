package com.lansadex.portalpages.common.mediator;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * Subclass of CListURLTemplateMediator that wraps the template
 * entries in HTMLAnchor elements.
 *
 * @see CListURLTemplateMediator
 */
public class CListURLTemplateLinkMediator extends CListURLTemplateMediator implements ICPListIterator
{

    private static OpenLogger log =  OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.mediator.CListURLTemplateLinkMediator");

    public CListURLTemplateLinkMediator(AActivitySpace aspace,
                                    ICPListEntryIterator list)
    {
        super(aspace,list);
        // Replaces the image alignment held once the parent constructor has run.
        m_strImageAlign = "absmiddle";
    }

    /**
     * Returns the entry as an HTMLAnchor, with a redirect link
     * when the template contains a URL.
     */
    @Override
    public Object GetEntry()
    {
        // Template layout: [0] is the label, [1] is the URL or null, and [2] is the image markup
        // when present.
        String arrTemplate[] = (String[])super.GetEntry();

        HTMLAnchor anchor = null;
		
		try
        {
			// The length test comes first, so [1] is never read from a one-element array. No URL
			// gives an anchor without an href.
			if (1 == arrTemplate.length || null == arrTemplate[1])
			{
			     anchor = new HTMLAnchor(null);
			}
			else
			{
				anchor = new HTMLAnchor("#");
                // "return false" keeps the browser from following "#" after the redirect call.
                anchor.SetOnClick("templateURLRedirect('" + arrTemplate[1] + "'); return false;");				
			}

            if(IsImageEntry(arrTemplate))
            {
                anchor.AddInnerHTMLString(arrTemplate[2]);
            }
            String label = arrTemplate[0];

			anchor.AddInnerHTMLString(label);
	
			// display the non-truncated version of the label
			if(label.endsWith("..."))
			{
				// Keyed on the "..." suffix, so a label that already ends that way also gets the
				// full label as its title.
				anchor.SetTitle(super.GetNonEncodedEntryOrigLabel());
			}
        }
        catch (HTMLException e)
        {
           log.Error("Error adding String to anchor tag, the String was: " + arrTemplate[0]);
        }

        return anchor;
    }

    /**
     * Returns the entry at the given index as an HTMLAnchor, with a
     * redirect link when the template contains a URL.
     */
    @Override
    public Object GetEntryAtIndex(int nIndex)
    {
        String arrTemplate[] = (String[])super.GetEntryAtIndex(nIndex);

        HTMLAnchor anchor = null;

		try
        {
			// The length test comes first, so [1] is never read from a one-element array. No URL
			// gives an anchor without an href. The image is detected by length 3 rather than by
			// IsImageEntry.
			if (1 == arrTemplate.length || null == arrTemplate[1])
			{
			     anchor = new HTMLAnchor(null);
			}
			else
			{
				anchor = new HTMLAnchor("#");
    	        anchor.SetOnClick("templateURLRedirect('" + arrTemplate[1] + "'); return false;");
	        }

            if (arrTemplate.length == 3)
            {
                // the entry has an image
                anchor.AddInnerHTMLString(arrTemplate[2]);
            }

            anchor.AddInnerHTMLString(arrTemplate[0]);
        }
        catch (HTMLException e)
        {
           log.Error("Error adding String to anchor tag, the String was: " + arrTemplate[0]);
        }

        return anchor;
    }
}
