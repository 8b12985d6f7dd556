// Stand-in for the platform's IFormAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

public interface IFormAS
{
}
