/*
 * Stacks fragments in a container with matching enter and exit animations and removes them again
 * with the mirrored ones. Requests come through start, showWithSharedElements or runTransition,
 * which launch coroutines on a main-thread scope, or through awaitShowFragment, which suspends the
 * caller; showFragment then adds the fragment over the current top and hides that top instead of
 * removing it. Each shown fragment's who key goes into the static fragmentIds map and this
 * manager's transitionTypes map, and closeFragment and popToTag read the type back for the reverse
 * animation and clear both entries for every fragment they remove.
 */
package app.export;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentXKt;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;

import app.scan.ui.ActivityObserver;
import app.ui.BaseFragment;
import app.ui.Scrim;
import app.ui.VisibilityNoOp;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import l1.AppContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class FragmentTransitionManager {
	/**
	 * Seeded in the static block with one manager for container id 0, which getDefault returns.
	 */
	public static final ArrayList instances;
	// container id per fragment "who"
	public static final HashMap fragmentIds;
	
	/**
	 * Recorded in fragmentIds for each fragment this manager shows; the fragment itself goes into
	 * the containerViewId passed to showFragment, which need not equal this value.
	 */
	public final int containerId;
	// transition type per fragment "who"
	public final HashMap transitionTypes;
	/**
	 * Capacity 0 with SUSPEND makes a rendezvous channel: a send suspends until a receiver takes
	 * the element.
	 */
	public final Channel events;
	/**
	 * A single placeholder view, built on first use with the application context and reused for
	 * every shared element name.
	 */
	public final Lazy sharedElement;
	public final HashMap pendingStates;
	public CoroutineScope scope;
	public Job job;
	
	public  FragmentTransitionManager(int containerId) {
		this.containerId = containerId;
		// The supervisor job keeps one failed launch from cancelling the others; the immediate
		// main dispatcher runs a launch at once when already on the main thread instead of posting
		// it.
		scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null)
			.plus(Dispatchers.getMain().getImmediate()));
		transitionTypes = new HashMap();
		events = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
		pendingStates = new HashMap();
		sharedElement = LazyKt.lazy(() -> new View(AppContext.get()));
	}
	
	static {
		instances = CollectionsKt.arrayListOf(new FragmentTransitionManager[]{new FragmentTransitionManager(0)});
		fragmentIds = new HashMap();
	}
	
	/**
	 * The static block adds one entry before any call can reach this, so index 0 is present.
	 */
	public static FragmentTransitionManager getDefault() {
		return (FragmentTransitionManager) instances.get(0);
	}
	
	/**
	 * Binds this navigator to the activity for its lifetime: from its creation on, each queued
	 * request is shown in the activity's fragment container.
	 */
	public final void bind(FragmentActivity activity) {
		// Each call registers a separate observer with its own empty reference holder.
		activity.getLifecycle().addObserver(new ActivityObserver(activity, this, new Ref.ObjectRef()));
	}
	
	/**
	 * Shows the fragment with the transition (1 fade, 2 from the right, 3 from the bottom) and
	 * the shared element names.
	 */
	public final void start(Fragment fragment, int transition, List sharedElementNames) {
		// Returns without waiting for the fragment to be shown; a failure in this coroutine does
		// not cancel other pending requests.
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new FragmentResultSender(transition, fragment,
			this, sharedElementNames).run(c));
	}
	
	public final void runTransition(Fragment fragment, Object value) {
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new PendingResultDispatcher(this,
			fragment, value).run(c));
	}
	
	public final void showWithSharedElements(BaseFragment fragment, int containerViewId, List sharedElementNames) {
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new FragmentResultSender(containerViewId, fragment,
			this, sharedElementNames).run(c));
	}
	
	/**
	 * Unlike start, suspends the caller until the work run on the main dispatcher completes, and
	 * passes no shared element names.
	 */
	public final Object awaitShowFragment(BaseFragment fragment, int containerViewId, Continuation continuation) {
		return BuildersKt.withContext(Dispatchers.getMain().getImmediate(), (s, c) -> new FragmentResultAwaiter(containerViewId,
			fragment, this, CollectionsKt.emptyList()).run(c), continuation);
	}
	
	/**
	 * Adds the requested fragment on top of the current one.
	 * Transition types: 1 = fade, 2 = slide from the right, 3 = slide from the bottom.
	 */
	public static final Object showFragment(FragmentTransitionManager owner, FragmentManager fragmentManager, int containerViewId, ShowRequest request, Continuation continuation) {
		// The last entry of getFragments is taken as the current top; with no fragments it is null
		// and only the new fragment's enter transition is set.
		List<Fragment> fragments = fragmentManager.getFragments();
		Fragment current = (Fragment) CollectionsKt.lastOrNull(fragments);
		Fragment next = request.fragment;
		String who = FragmentXKt.getWho(next);
		int transition = request.transition;
		long delay;
		// Any nonzero type waits 200 ms after the commit, even a value outside 1 to 3 that sets no
		// animation; type 0 returns at once.
		if (transition != 0) {
			delay = 200L;
		} else {
			delay = 0L;
		}
		// Keyed by the fragment's who so later removal drops the entries of exactly this instance.
		FragmentTransitionManager.fragmentIds.put(who, Integer.valueOf(owner.containerId));
		owner.transitionTypes.put(who, new TransitionState(who, transition));
		if (transition == 1) {
			Transition enter = new Fade();
			enter.setDuration(200L);
			next.setEnterTransition(enter);
			if (current != null) {
				Transition exit = new VisibilityNoOp();
				exit.setDuration(200L);
				current.setExitTransition(exit);
			}
		} else if (transition == 2) {
			Transition enter = new Slide(5); // Gravity.RIGHT
			enter.setDuration(200L);
			next.setEnterTransition(enter);
			if (current != null) {
				Transition exit = new Scrim();
				exit.setDuration(200L);
				current.setExitTransition(exit);
			}
		} else if (transition == 3) {
			Transition enter = new Slide(80); // Gravity.BOTTOM
			enter.setDuration(200L);
			next.setEnterTransition(enter);
			if (current != null) {
				Transition exit = new Scrim();
				exit.setDuration(200L);
				current.setExitTransition(exit);
			}
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		List names = request.sharedElementNames;
		// Empty names are skipped; the one shared view takes each remaining name in turn and ends
		// holding the last, while the transaction records a pair for every name.
		if (!((Collection) names).isEmpty()) {
			for (Object item : names) {
				String name = (String) item;
				if (name.length() > 0) {
					Lazy view = owner.sharedElement;
					((View) view.getValue()).setTransitionName(name);
					transaction.addSharedElement((View) view.getValue(), name);
				}
			}
		}
		// Hidden, not removed, so it stays in getFragments and closeFragment can show it again.
		if (current != null) {
			transaction.hide(current);
		}
		transaction.add(containerViewId, request.fragment, request.tag);
		// Runs synchronously so the new fragment is already last in getFragments before the delay;
		// the state-loss variant still commits after the activity saved its state.
		transaction.commitNowAllowingStateLoss();
		Object result = Unit.INSTANCE;
		if (delay > 0L) {
			// wait for the enter transition before resuming
			Object delayed = DelayKt.delay(delay, continuation);
			// Hands back the suspension marker only when the delay really suspended; otherwise the
			// result stays Unit, per the suspending-function convention.
			if (delayed == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
				result = delayed;
			}
		}
		return result;
	}
	
	/**
	 * Removes the fragment and shows the one directly below it with the reverse of its recorded
	 * animation. Its map entries are cleared first, so they go even when the fragment is missing
	 * from its manager's list or sits at the bottom, where the method returns without any
	 * transaction.
	 */
	public static void closeFragment(FragmentTransitionManager owner, Fragment fragment) {
		HashMap ids = FragmentTransitionManager.fragmentIds;
		ids.remove(FragmentXKt.getWho(fragment));
		HashMap states = owner.transitionTypes;
		TransitionState transitionState = (TransitionState) states.remove(FragmentXKt.getWho(fragment));
		FragmentManager fm = fragment.getParentFragmentManager();
		List<Fragment> stack = fm.getFragments();
		int indexOf = stack.lastIndexOf(fragment);
		if (indexOf >= 0) {
			ArrayList<Fragment> toRemove = new ArrayList<>(1);
			toRemove.add(fragment);
			int step = 0;
			Fragment fragmentToShow = null;
			// looks one entry down the stack for the fragment that becomes visible
			while (step < 1) {
				step++;
				Fragment below = (Fragment) CollectionsKt.getOrNull(stack, indexOf - step);
				if (below == null) {
					break;
				}
				if (fragmentToShow != null) {
					toRemove.add(fragmentToShow);
					ids.remove(FragmentXKt.getWho(fragmentToShow));
					states.remove(FragmentXKt.getWho(fragmentToShow));
				}
				fragmentToShow = below;
			}
			if (fragmentToShow == null) {
				return;
			}
			// Reverse animations apply only when closing the top fragment: for type 2 the one
			// below returns with Scrim and the closing one slides out to the right; any other
			// recorded type clears all four transitions so ones set earlier do not replay.
			if (transitionState != null && indexOf == CollectionsKt.getLastIndex(stack)) {
				int transition = transitionState.transition;
				if (transition == 1) {
					Transition t = new VisibilityNoOp();
					t.setDuration(200L);
					fragmentToShow.setEnterTransition(t);
					Transition t2 = new Fade();
					t2.setDuration(200L);
					fragment.setExitTransition(t2);
				} else if (transition == 2) {
					Transition t3 = new Scrim();
					t3.setDuration(200L);
					fragmentToShow.setEnterTransition(t3);
					Transition t4 = new Slide(5);
					t4.setDuration(200L);
					fragment.setExitTransition(t4);
				} else if (transition == 3) {
					Transition t5 = new Scrim();
					t5.setDuration(200L);
					fragmentToShow.setEnterTransition(t5);
					Transition t6 = new Slide(80);
					t6.setDuration(200L);
					fragment.setExitTransition(t6);
				} else {
					fragmentToShow.setEnterTransition(null);
					fragmentToShow.setExitTransition(null);
					fragment.setEnterTransition(null);
					fragment.setExitTransition(null);
				}
			}
			FragmentTransaction transaction = fm.beginTransaction();
			// The fragment below is shown only when the closing one is on top; otherwise the one
			// above still covers it.
			if (indexOf == CollectionsKt.getLastIndex(stack)) transaction.show(fragmentToShow);
			for (Fragment fragmentToRemove : toRemove) {
				transaction.remove(fragmentToRemove);
			}
			// Queued rather than run now, unlike showFragment, so getFragments keeps listing the
			// fragment until pending transactions execute.
			transaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * Removes fragments from the first one tagged s up to af, keeping the tagged one when z is
	 * false. Example: stack [A, B tagged s, C, D], af = D: z false removes C and D and shows B; z
	 * true removes B, C and D and shows A.
	 */
	public final void popToTag(BaseFragment af, String s, boolean z) {
		FragmentManager fm = af.getParentFragmentManager();
		List<Fragment> stack = fm.getFragments();
		int idx = -1;
		// Searches from the bottom and stops at the first match, so with two fragments tagged s
		// the lower one bounds the range.
		for (int i = 0; i < stack.size(); i++) {
			if (Intrinsics.areEqual(stack.get(i).getTag(), s)) {
				idx = i;
				break;
			}
		}
		if (idx >= 0) {
			int indexOf = stack.lastIndexOf(af);
			// When af lies below the tagged fragment or is absent (lastIndexOf gives -1), the
			// range runs to the top entry instead.
			if (indexOf < idx) indexOf = CollectionsKt.getLastIndex(stack);
			int startIdx = z ? idx : idx + 1;
			// With z false and the tagged fragment already last, startIdx equals the size and
			// nothing happens.
			if (startIdx < stack.size()) {
				Fragment fragmentToShow = null;
				// A fragment is shown only when the range reaches the top, since otherwise the
				// fragments above af still cover it; with startIdx 0, getOrNull returns null and
				// none is shown.
				if (indexOf == CollectionsKt.getLastIndex(stack)) {
					fragmentToShow = (Fragment) CollectionsKt.getOrNull(stack, startIdx - 1);
				}
				// Only af's recorded type drives the animations; unlike closeFragment, an unknown
				// type leaves earlier transitions in place.
				TransitionState transitionState = (TransitionState) transitionTypes.get(FragmentXKt.getWho(af));
				if (transitionState != null) {
					int transition = transitionState.transition;
					if (transition == 1) {
						if (fragmentToShow != null) {
							Transition t = new VisibilityNoOp();
							t.setDuration(200L);
							fragmentToShow.setEnterTransition(t);
						}
						Transition t2 = new Fade();
						t2.setDuration(200L);
						af.setExitTransition(t2);
					} else if (transition == 2) {
						if (fragmentToShow != null) {
							Transition t3 = new Scrim();
							t3.setDuration(200L);
							fragmentToShow.setEnterTransition(t3);
						}
						Transition t4 = new Slide(5);
						t4.setDuration(200L);
						af.setExitTransition(t4);
					} else if (transition == 3) {
						if (fragmentToShow != null) {
							Transition t5 = new Scrim();
							t5.setDuration(200L);
							fragmentToShow.setEnterTransition(t5);
						}
						Transition t6 = new Slide(80);
						t6.setDuration(200L);
						af.setExitTransition(t6);
					}
				}
				FragmentTransaction transaction = fm.beginTransaction();
				if (fragmentToShow != null) transaction.show(fragmentToShow);
				// Every removed fragment also loses its entries in both maps, including those
				// between the tagged one and af.
				for (int i = startIdx; i <= indexOf; i++) {
					Fragment fragmentToRemove = stack.get(i);
					fragmentIds.remove(FragmentXKt.getWho(fragmentToRemove));
					transitionTypes.remove(FragmentXKt.getWho(fragmentToRemove));
					transaction.remove(fragmentToRemove);
				}
				transaction.commitAllowingStateLoss();
			}
		}
	}
}
