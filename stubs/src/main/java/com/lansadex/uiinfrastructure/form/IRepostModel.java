// Stand-in for the platform's IRepostModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

public interface IRepostModel
{
}
