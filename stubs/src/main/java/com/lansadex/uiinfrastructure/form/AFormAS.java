// Stand-in for the platform's AFormAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

public abstract class AFormAS
{
}
