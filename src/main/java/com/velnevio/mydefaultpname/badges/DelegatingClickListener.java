package com.velnevio.mydefaultpname.badges;

import android.view.View;

/**
 * Passes a click to the handler; the stored index picks a branch, but every branch makes the same
 * call.
 */
public final class DelegatingClickListener implements View.OnClickListener
{
	public final MultiActionFunction handler;
	public final int index;
	
	public DelegatingClickListener(MultiActionFunction handler, int controlIndex) {
		
		this.index = controlIndex;
		this.handler = handler;
	}

    @Override
	public final void onClick(View v)
	{
        // All indices, including any outside 0 and 1, end in the same handler.invoke(v).
        switch ( index )
        {
            case 0:
            {

                handler.invoke(v);
                break;
            }
            case 1:
            {
                handler.invoke(v);
                break;
            }
            default:
            {
                handler.invoke(v);
                break;
            }
        }
	}

}
