// Stand-in for the platform's IService, which is not part of this source: only what the portal pages call.
package com.lansadex.server.xui;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IService
{
    void Finalize(IXPPropertyBag pbSettings);
    IServiceContent GetContent(int nPageID, IXPPropertyBag pbSettings, Object[][] arrParams);
    boolean GetInitialized();
    int GetPageCount();
    String GetURI();
    String GetWizardPageHelp(int nPageID);
    String GetWizardPageInstructions(int nPageID);
    String GetWizardPageTitle(int nPageID);
    void Initialize(IXPPropertyBag pbSettings, int p1);
    boolean Validate(int nPageID, IXPPropertyBag pbSettings);
}
