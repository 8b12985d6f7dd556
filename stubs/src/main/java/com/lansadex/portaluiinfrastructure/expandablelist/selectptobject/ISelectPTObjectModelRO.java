// Stand-in for the platform's ISelectPTObjectModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.selectptobject;

import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface ISelectPTObjectModelRO extends IExpListModelRO
{
    IPTGrowableSortedArrayWrapperRO GetReadOnlyItems();

    HTMLElement GetSelectedNamesAsHTML();
}
