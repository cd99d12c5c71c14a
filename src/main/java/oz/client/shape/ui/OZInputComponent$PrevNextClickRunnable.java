/*
 * Defers a prev/next component click on the owner, passing the stored isPrev flag to
 * nativePrevNextComponentClick when run.
 */
package oz.client.shape.ui;

class PrevNextClickRunnable implements Runnable {
		OZInputComponent owner;
		boolean isPrev;
		PrevNextClickRunnable(OZInputComponent owner, boolean isPrev) {
			this.owner = owner;
			this.isPrev = isPrev;
			
		}

		public void run() {
			owner.nativePrevNextComponentClick(isPrev);
		}

	}
