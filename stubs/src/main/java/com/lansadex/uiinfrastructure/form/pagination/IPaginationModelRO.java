// Stand-in for the platform's IPaginationModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form.pagination;

public interface IPaginationModelRO
{
}
