package com.jp.protection.pub.pro.lserver;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Base of the licensing service providers: keeps track of the sessions and,
 * when asked to, confirms every granted license lock before its timeout
 */
public abstract class BasicLicensingServiceProvider implements LicensingServiceProvider {

	/** Confirmation period used when the service has no timeout */
	public static final long DEFAULT_CONFIRMATION_PERIOD = 30000;

	/**
	 * Told when a license lock confirmation fails
	 */
	public interface ConfirmationListener {

		public void licenseLockConfirmationFailed(String ticket, LicensingServiceResult result);
	}

	protected String fAddress;

	protected Map fAttributes = new HashMap();

	/** sessions created and not released */
	protected Vector fLicensingServices = new Vector();

	protected boolean fConfirmLicenseLocks;

	protected ConfirmationListener fConfirmationListener;

	protected Timer fTimer;

	public String getAddress() {
		return fAddress;
	}

	public void setAddress(String address) {
		fAddress = address;
	}

	/**
	 * @param confirm <code>true</code> to confirm the granted license locks before their timeout
	 * @param listener told when a confirmation fails, may be <code>null</code>
	 */
	public void setConfirmLicenseLocks(boolean confirm, ConfirmationListener listener) {
		fConfirmLicenseLocks = confirm;
		fConfirmationListener = listener;
	}

	public LicensingService createLicensingService(Map attributes) {
		LicensingService service = new ConfirmingLicensingService(createLicensingServiceImpl(attributes));
		fLicensingServices.addElement(service);
		return service;
	}

	public void releaseLicensingService(LicensingService service) {
		ConfirmingLicensingService s = (ConfirmingLicensingService) service;
		fLicensingServices.removeElement(s);
		s.cancelConfirmations();
		releaseLicensingServiceImpl(s.fService);
	}

	public void release() {
		while (!fLicensingServices.isEmpty())
			releaseLicensingService((LicensingService) fLicensingServices.lastElement());
		synchronized (this) {
			if (fTimer != null)
				fTimer.cancel();
			fTimer = null;
		}
	}

	protected synchronized Timer getTimer() {
		if (fTimer == null)
			fTimer = new Timer(true);
		return fTimer;
	}

	protected abstract LicensingService createLicensingServiceImpl(Map attributes);

	protected abstract void releaseLicensingServiceImpl(LicensingService service);

	/**
	 * A session that confirms the license locks it grants
	 */
	protected class ConfirmingLicensingService implements LicensingService, TimeoutHolder {

		protected LicensingService fService;

		/** confirmation tasks by lock ticket */
		protected Hashtable fConfirmations = new Hashtable();

		public ConfirmingLicensingService(LicensingService service) {
			fService = service;
		}

		public LicensingServiceResult lockLicense(LicenseData.Request request, final Map context) {
			LicensingServiceResult result = fService.lockLicense(request, context);
			if (fConfirmLicenseLocks && result != null && result.getResult() == 1 && result.getTicket() != null) {
				final String ticket = result.getTicket();
				TimerTask task = new TimerTask() {
					public void run() {
						LicensingServiceResult r;
						try {
							r = fService.confirmLicenseLock(ticket, context);
						} catch (RuntimeException e) {
							r = new LicensingServiceResultImpl(-1, e.toString(), ticket);
						}
						if (r == null || r.getResult() != 1) {
							cancel();
							fConfirmations.remove(ticket);
							if (fConfirmationListener != null)
								fConfirmationListener.licenseLockConfirmationFailed(ticket, r);
						}
					}
				};
				fConfirmations.put(ticket, task);
				long period = getTimeout() / 2;
				getTimer().schedule(task, period, period);
			}
			return result;
		}

		public LicensingServiceResult canLockLicense(LicenseData.Request request, Map context) {
			return fService.canLockLicense(request, context);
		}

		public LicensingServiceResult confirmLicenseLock(String ticket, Map context) {
			return fService.confirmLicenseLock(ticket, context);
		}

		public LicensingServiceResult unlockLicense(String ticket, Map context) {
			TimerTask task = (TimerTask) fConfirmations.remove(ticket);
			if (task != null)
				task.cancel();
			return fService.unlockLicense(ticket, context);
		}

		public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request, Map context) {
			return fService.getLicense(request, context);
		}

		/** @return the timeout of the service, twice the default confirmation period if it has none */
		public long getTimeout() {
			long timeout = fService instanceof TimeoutHolder ? ((TimeoutHolder) fService).getTimeout() : 0;
			return timeout > 1 ? timeout : 2 * DEFAULT_CONFIRMATION_PERIOD;
		}

		protected void cancelConfirmations() {
			for (java.util.Iterator i = fConfirmations.values().iterator(); i.hasNext();)
				((TimerTask) i.next()).cancel();
			fConfirmations.clear();
		}
	}
}
