/*
 * Runnable that removes the service's chat head view from the window manager and ignores any
 * exception, such as the one thrown when the view is not attached.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

class RemoveChatHeadTask implements Runnable
{
    final ChatHeadService service;

    RemoveChatHeadTask(ChatHeadService serv)
    {
        service = serv;
    }

    @Override
    public void run()
    {
        try
        {
            service.windowManager.removeView(service.chatHead);
        }
        catch (Exception ignored)
        {
        }
    }
}
