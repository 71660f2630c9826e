package com.sydetor.contacts.phone.dialer.callerid;

class MoreAppsErrorListener implements com.a.b.x{
    final LoadMoreAppsTask task;
	MoreAppsErrorListener(LoadMoreAppsTask task) {
		this.task=task;
	}

	/**
	 * Failures are ignored here, so the list simply stays unbound.
	 */
	@Override
	public void a(com.a.b.ad error) {
			
	}

}
