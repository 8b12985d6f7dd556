// Stand-in for the platform's IRepostModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * The model of a form space: a RepostControl gives it the values of the page that was posted
 * (SavePage answers the page status, 1 valid, 2 invalid), and on Finish ends the work and says
 * where the browser goes next.
 */
public interface IRepostModel extends IModel
{
    public int SavePage(String strPageName, XPHashtable htFormData);

    public void Finish();

    public Redirect GetRedirectAfterFinish();
}
