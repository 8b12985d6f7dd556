/*
 * Read-only access to the popup's message list, implemented by AreYouSureModel.
 */
package com.lansadex.portalpages.common.areyousure;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IAYSModelRO extends IModelRO
{
    XPArrayList GetMessages();
}
