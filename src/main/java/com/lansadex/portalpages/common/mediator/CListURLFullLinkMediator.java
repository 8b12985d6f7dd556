package com.lansadex.portalpages.common.mediator;

import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

/**
 * Subclass of CListURLFullMediator that returns link entries as
 * HTMLAnchor elements and plain string entries as null.
 *
 * @see CListURLFullMediator
 */
public class CListURLFullLinkMediator extends CListURLFullMediator implements ICPListIterator
{

    /**
     * The list is handed to the parent unchanged; the parent constructor dereferences it, so it
     * must not be null.
     */
    public CListURLFullLinkMediator(AActivitySpace aspace,
                                    ICPListEntryIterator list)
    {
        super(aspace,list);
    }

    /**
     * Returns an HTMLAnchor if the entry is a link type.
     * Otherwise it returns null.
     */
    @Override
    public Object GetEntry()
    {
        // Both calls read the list's current entry, so the type check and the entry refer to the
        // same item only if the list is not advanced in between.
        HTMLAnchor anchor = null;

        // 100 is the plain string entry type
        if (super.GetEntryType() != 100)
            anchor = (HTMLAnchor)super.GetEntry();

        return anchor;
    }

    /**
     * Returns an HTMLAnchor if the entry is a link type.
     * Otherwise it returns null.
     */
    @Override
    public Object GetEntryAtIndex(int nIndex)
    {
        HTMLAnchor anchor = null;

        // 100 is the plain string entry type
        if (super.GetEntryTypeAtIndex(nIndex) != 100)
            anchor = (HTMLAnchor)super.GetEntryAtIndex(nIndex);

        return anchor;
    }

    /**
     * Not used by this class.
     */
    public void SetImageSize(int nHeight, int nWidth)
    {

    }
    
    
}
