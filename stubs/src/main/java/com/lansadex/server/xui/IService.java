// Stand-in for the platform's IService, which is not part of this source: only what the portal pages call.
package com.lansadex.server.xui;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IService
{
    void Finalize(IXPPropertyBag p0);
    IServiceContent GetContent(int p0, IXPPropertyBag p1, Object[][] p2);
    boolean GetInitialized();
    int GetPageCount();
    String GetURI();
    String GetWizardPageHelp(int p0);
    String GetWizardPageInstructions(int p0);
    String GetWizardPageTitle(int p0);
    void Initialize(IXPPropertyBag p0, int p1);
    boolean Validate(int p0, IXPPropertyBag p1);
}
