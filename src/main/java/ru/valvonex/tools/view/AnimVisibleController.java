package ru.valvonex.tools.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.tools.R;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.Checker;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.ViewUtils;

/**
 * Контроллер для управления наборами view, которые должны отображаться/скрываться одновременно.
 * Включает в себя таймер, позволяющий переодически скрывать группу view через заданный промежуток
 * времени.<br/>
 * <br/>
 * 	<h2>Как использовать<h2>
 * 	<pre><code>mController = new AnimVisibleController.Builder()
 * 	    .addView(key1)
 * 	    .addView(key2)
 * 	    .build();</code></pre>
 *
 * 	для управления используется:
 * 	<pre><code>mController.hideDelayed();</code></pre>
 *
 * 	<pre><code>mController.show(true);
 * 	если нужно без таймера, то
 * 	mController.show(false);</code></pre>
 *
 * 	<pre><code>mController.cancelAll();</code></pre>
 * 	отменяет все запланированные задачи показа/сокрытия
 */
public final class AnimVisibleController {

	// ---------- Constants ----------

	/**
	 * Длительность стандартной анимации исчезновения/появления view. Анимации к каждой View запускаются
	 * одновременно и имеют одинаковое значение durations.
	 */
	public final static long DEFAULT_ANIMATION_DURATION = 200;
	private static final long DEFAULT_AUTO_HIDE_DELAY = 1800;
	// ---------- Fields ----------

	private static final Checker<AnimationListener> ANIMATION_LISTENER_CHECKER = item -> item.isInAnimation();
	private final Handler mHandler = ThreadUtils.getMainThreadHandler();
	private volatile boolean mToShow = false;
	private volatile boolean mToHide = false;
	private volatile boolean mToHideDelayed = false;
	private String mTag;
	private Map<String, View> mViewsByTags;
	// Settings
	private volatile boolean mIsLocked = false;
	private final Collection<View> mLockedViewsSet = new HashSet<>();
	private long mShowDelay;
	private long mHideDelay = DEFAULT_AUTO_HIDE_DELAY;
	private OnShowListener mOnShowListener;
	private OnHideListener mOnHideListener;
	/** Hears a show or hide run of the animated views begin and end. */
	public interface OnAnimationListener {
		void onBegin(boolean hiding);

		void onEnd(boolean hiding);
	}

	private OnAnimationListener mOnAnimationListener;
	// ---------- initFrom Fields ----------
	private View[] mViews;
	private AtomicBoolean[] mShowCancelled;
	private AtomicBoolean[] mHideCancelled;
	private AnimationListener[] mShowListeners;
	private AnimationListener[] mHideListeners;
	private long mToHideTimestamp;
	/**
	 * Стандартный {@link Runnable}, описывающий показ скрытых view. Значения видимости view полностью корректируется
	 * в /onAnimationEnd/.
	 */
	private final Runnable mShowRunnable = () -> {
        mToHide = false;

        final AnimatorSet animatorSet = new AnimatorSet();
        final Collection<Animator> animators = new ArrayList<>();

        final AtomicInteger animCounter = new AtomicInteger();
        final View[] views = mViews;
        final int count = views.length;
        for (int i = 0; i < count; i++) {
            mHideCancelled[i].set(true);
            mShowCancelled[i].set(false);
            View view = views[i];
            if (!mLockedViewsSet.contains(view)) {
                // A view is animated unless it is already fully shown. The alpha threshold allows
                // for float rounding. A tagged animator means another animation is in flight, so
                // the view is animated again even if it looks visible.
                if (view.getVisibility() != View.VISIBLE
                        || !(view.getAlpha() > 0.999f)
                        || getAnimator(view) != null) {
                    ObjectAnimator anim = generateAnimation(view, false, mShowListeners[i], animCounter);
                    animators.add(anim);
                }
            }
        }
        runAnimationSetTogether(animatorSet, animators);

        if (mOnShowListener != null) {
            Assert.safelyRunTask(mOnShowListener::onShow);
        }
        mToShow = false;
    };
	private boolean mIsInstantHide;
	/**
	 * Стандартный {@link Runnable}, описывающий сокрытие видимых view.
	 */
	private final Runnable mHideRunnable = () -> {
        mToShow = false;
        // Removes any queued delayed hide so it does not run a second hide after this one.
        cancelHideDelayed();

        final AnimatorSet animatorSet = new AnimatorSet();
        final Collection<Animator> animators = new ArrayList<>();
        final AtomicInteger animCounter = new AtomicInteger();
        final View[] views = mViews;
        final int count = views.length;
        for (int i = 0; i < count; i++) {
            // This mirrors the show runnable. Every show flag is set and every hide flag cleared,
            // so a finishing show animation does not force VISIBLE after this hide.
            mShowCancelled[i].set(true);
            mHideCancelled[i].set(false);
            View view = views[i];
            if (!mLockedViewsSet.contains(view)) {
                if (view.getVisibility() != View.GONE
                        || getAnimator(view) != null) {

                    if (mIsInstantHide) {
                        ViewUtils.hideView(view);
                    } else {
                        // When the view is already GONE but still tagged, no animation is built.
                        // The flags above still stop a running show from making it VISIBLE.
                        if (view.getVisibility() != View.GONE) {
                            ObjectAnimator anim = generateAnimation(view, true, mHideListeners[i], animCounter);
                            animators.add(anim);
                        }
                    }
                }
            }
        }

        runAnimationSetTogether(animatorSet, animators);
        if (mOnHideListener != null) {
            Assert.safelyRunTask(mOnHideListener::onHide);
        }

        mToHide = false;
    };
	private final Runnable mHideDelayedRunnable = () -> {
        mHideRunnable.run();
        mToHideDelayed = false;
    };

	// Functions
	private AnimVisibleController(View[] views, long showDelay, boolean instantHide) {
		mToHideTimestamp = 0;
		this.mViews = views;
		this.mShowDelay = showDelay;
		final int animListenerCount = views.length;
		// These four arrays are parallel to mViews by index. The runnables index them with the
		// view's position.
		mShowCancelled = new AtomicBoolean[animListenerCount];
		mHideCancelled = new AtomicBoolean[animListenerCount];
		mShowListeners = new AnimationListener[animListenerCount];
		mHideListeners = new AnimationListener[animListenerCount];
		for (int i = 0; i < animListenerCount; i++) {
			View view = this.mViews[i];
			initAnimations(view, i);
		}

		// Set after the listeners are built. The hide runnable reads it each time it runs.
		mIsInstantHide = instantHide;
	}

	/**
	 * Скрыть с задержкой {@link #mHideDelay} все view контролируемые данным экземпляром класса
	 * {@link AnimVisibleController}.
	 */
	public void hideDelayed() {
		hideDelayed(mHideDelay);
	}

	/**
	 * Показать все view, контролируемые данным экземпляром класса {@link AnimVisibleController}.
	 */
	public void show() {
		show(true);
	}

	/**
	 * Скрыть все view, контролируемые данным экземпляром класса {@link AnimVisibleController},
	 * через заданное число миллисекунд.
	 *
	 * @param delay время скрытия view в миллисекундах
	 */
	public void hideDelayed(final long delay) {
		// A delayed hide that is already pending is neither extended nor shortened. Call
		// cancelHideDelayed first to reschedule it.
		if (!mToHideDelayed && !mIsLocked) {
			mToHideDelayed = true;
			// Wall-clock target, read only by getHideDelayRemainingTime. The real schedule is the
			// Handler's.
			mToHideTimestamp = time() + delay;
			//Удаляем только нужные задачи
			mHandler.removeCallbacks(mHideDelayedRunnable);
			mHandler.removeCallbacks(mHideRunnable);
			mHandler.postDelayed(mHideDelayedRunnable, delay);
		}
	}

	/**
	 * Показать все view, контролируемые данным экземпляром класса {@link AnimVisibleController},
	 * и возможно снова скрыть их через задержку {@link #mHideDelay}.
	 *
	 * @param autoHide true, если через заданное число миллисекунд view должны снова исчезнуть
	 */
	public void show(final boolean autoHide) {
		show(autoHide, mHideDelay);
	}

	public void show(final boolean autoHide, long hideDelay) {
		// Repeated show calls while a show is pending are ignored. Calls made while locked are
		// ignored too.
		if (!mToShow && !mIsLocked) {
			mToShow = true;
			mToHide = false;
			// Cleared before hideDelayed below, so that call is not rejected by its own pending
			// check.
			mToHideDelayed = false;
			//Удаляем только нужные задачи
			mHandler.removeCallbacks(mHideRunnable);
			mHandler.removeCallbacks(mHideDelayedRunnable);
			mHandler.removeCallbacks(mShowRunnable);
			mHandler.postDelayed(mShowRunnable, mShowDelay);
			// The hide delay counts from this call, not from the end of mShowDelay. For example, a
			// show delay of 300 and a hide delay of 1800 leave views fully shown for about 1300
			// ms.
			if (autoHide) {
				hideDelayed(hideDelay);
			}
		}
	}

	/**
	 * Отменить все анимации, запланированные в данном экземпляре класса {@link AnimVisibleController}.
	 */
	private void cancelAllAnimations() {
		final View[] views = mViews;
		for (final View view : views) {
			if (mLockedViewsSet.contains(view)) {
				continue;
			}
			final ObjectAnimator animation = (ObjectAnimator) getAnimator(view);
			if (animation != null) {
				animation.cancel();
			}
		}
	}

	/**
	 * Сгенерировать анимацию изменения прозрачности указанной view.
	 *
	 * @param view   view над которой нужно проделать действие
	 * @param hiding true, если нужно спрятать view ( progress меняется от 1 до 0)
	 * @return сгенерированный экземпляр анимации
	 */
	private ObjectAnimator generateAnimation(final View view, final boolean hiding, final Animator.AnimatorListener animationListener, final AtomicInteger animCounter) {
		// The animation always starts from fully opaque or fully transparent, not from the current
		// alpha. A reversed animation therefore jumps first.
		final ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, hiding ? 1 : 0, hiding ? 0 : 1);
		anim.setDuration(AnimVisibleController.DEFAULT_ANIMATION_DURATION);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.addListener(animationListener);
		// Counts the animations started in one run, shared by all views of that run. onBegin fires
		// only when the count reaches the number of views. A run that skips locked or already
		// settled views never calls it.
		final int animCount = animCounter.incrementAndGet();
		final View[] views = getViews();
		final int viewsCount = views.length;
		if (animCount > viewsCount) {
			Assert.fail("Anim counter can't reach value > views.length: "
					+ animCount + " > " + viewsCount);
		}
		final OnAnimationListener onAnimationListener = mOnAnimationListener;
		if (animCount == viewsCount) {
			if (onAnimationListener != null) {
				onAnimationListener.onBegin(hiding);
			}
		}
		if (onAnimationListener != null) {
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(final Animator animation) {
					// The end callback runs for cancelled animations too, so the counter drops
					// either way. onEnd fires when the last animation of the run finishes.
					int count = animCounter.decrementAndGet();
					if (count < 0) {
						Assert.fail("Anim counter can't reach negative value: " + count);
						animCounter.set(0);
					}

					if (count == 0) {
						onAnimationListener.onEnd(hiding);
					}
				}
			});
		}
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				// The tag may already hold a newer animator for this view. Only this animator's
				// own tag is cleared, so the newer one stays findable.
				if (getAnimator(view) == anim) {
					//Снимаем тэг, только если он всё ещё указывает на эту анимацию
					view.setTag(R.integer.animation, null);
				}
			}
		});
		// This tag is how getAnimator, cancelAllAnimations and lockView find the running
		// animation. Only ObjectAnimators are ever stored in it.
		view.setTag(R.integer.animation, anim);
		return anim;
	}

	/**
	 * Взять анимацию, привязанную к текущей view и имеющую специальный тэг.
	 *
	 * @param view view содержащую анимацию
	 * @return анимация текущей view. {@code null} - в другом случае
	 */
	private static Object getAnimator(final View view) {
		return view.getTag(R.integer.animation);
	}

	/**
	 * Проинициализировать переменные, которые будут использоваться при создании анимации.
	 *
	 * @param view  view к которой будут применятся данные переменные
	 * @param index индекс добавляемой вью
	 */
	private void initAnimations(final View view, final int index) {
		final AtomicBoolean showCancelled = new AtomicBoolean(false);
		mShowListeners[index] = new AnimationListener(view, false, showCancelled);
		mShowCancelled[index] = showCancelled;
		final AtomicBoolean hideCancelled = new AtomicBoolean(false);
		mHideListeners[index] = new AnimationListener(view, true, hideCancelled);
		mHideCancelled[index] = hideCancelled;
	}

	private static void runAnimationSetTogether(final AnimatorSet animatorSet, final Collection<Animator> animators) {
		if (!animators.isEmpty()) {
			animatorSet.playTogether(animators);
			animatorSet.start();
		}
	}

	/**
	 * Задать задержку сокрытия контроллера.
	 *
	 * @param delay задержка в миллисекундах
	 */
	private void setHideDelay(final long delay) {
		this.mHideDelay = delay;
	}

	/**
	 * Установить обработчик анимации для экземпляра класса {@link AnimVisibleController}.
	 *
	 * @param onAnimationListener слушатель показа/скрытия всех view, связанных с данным экземпляром класса {@link AnimVisibleController}
	 */
	private void setOnAnimationListener(final OnAnimationListener onAnimationListener) {
		this.mOnAnimationListener = onAnimationListener;
	}

	/**
	 * Установить слушатель сокрытия для экземпляра класса {@link AnimVisibleController}.
	 *
	 * @param hideListener слушатель сокрытия текущей группы view
	 */
	private void setOnHideListener(final OnHideListener hideListener) {
		this.mOnHideListener = hideListener;
	}

	/**
	 * Установить слушатель показа для экземпляра класса {@link AnimVisibleController}.
	 *
	 * @param showListener слушатель отображения текущей группы view
	 */
	private void setOnShowListener(final OnShowListener showListener) {
		this.mOnShowListener = showListener;
	}


	/**
	 * Установить все view и их тэги, которые будут управляться данным контроллером.
	 *
	 * @param viewsByTags коллекция пар (тэг view, view)
	 */
	private void setViewTags(final Map<String, View> viewsByTags) {
		this.mViewsByTags = viewsByTags;
	}

	/**
	 * Вернуть текущее время устройства (System.currentTimeMillis()), используемое для планирования
	 * задач.
	 */
	private static long time() {
		return System.currentTimeMillis();
	}

	/**
	 * Отменить все запланированные задачи, связанные с показом/сокрытием view, контролируемых данным
	 * экземпляром класса {@link AnimVisibleController}.
	 */
	public void cancelAll() {
		mToShow = false;
		mToHide = false;
		mToHideDelayed = false;

		mHandler.removeCallbacks(mHideDelayedRunnable);
		mHandler.removeCallbacks(mHideRunnable);
		mHandler.removeCallbacks(mShowRunnable);
	}

	/**
	 * Отменить (если уже запушена) отложенная задача на скрытие всех view, контролируемых данным
	 * экземпляром класса {@link AnimVisibleController}.
	 */
	public void cancelHideDelayed() {
		mHandler.removeCallbacks(mHideDelayedRunnable);
		mToHideDelayed = false;
	}

	/**
	 * Вернуть время оставшееся до скрытия controller'а.
	 *
	 * @return Время в мс, оставшееся до скрытия.
	 */
	public long getHideDelayRemainingTime() {
		// Zero when no delayed hide was ever scheduled, or when it is overdue. For example, a
		// delay of 1800 queried after 500 ms returns 1300.
		final long remainingTime = mToHideTimestamp - time();
		return (remainingTime < 0) ? 0 : remainingTime;
	}

	/**
	 * Вернуть все view data-контроллера.
	 *
	 * @return все view data-контроллера
	 */
	public View[] getViews() {
		return this.mViews;
	}

	/**
	 * Скрыть все view, контролируемые данным экземпляром класса {@link AnimVisibleController}.
	 */
	public void hide() {
		if (!mToHide && !mIsLocked) {
			mToHide = true;
			mToShow = false;
			mToHideDelayed = false;
			//Удаляем только нужные задачи
			mHandler.removeCallbacks(mShowRunnable);
			mHandler.removeCallbacks(mHideRunnable);
			mHandler.removeCallbacks(mHideDelayedRunnable);
			mHandler.post(mHideRunnable);
		}
	}

	/**
	 * Скрыть группу view немедленно (без задержки). Все анимации к данным view отменяются, они
	 * становятся невидимыми.
	 */
	public void hideImmediately() {
		if (mIsLocked) {
			return;
		}
		mToHide = false;
		mToShow = false;
		mToHideDelayed = false;

		mHandler.removeCallbacks(mShowRunnable);
		mHandler.removeCallbacks(mHideRunnable);
		mHandler.removeCallbacks(mHideDelayedRunnable);

		// Cancelling runs the end listeners, which may set a visibility. The explicit hide below
		// then overrides it for unlocked views.
		cancelAllAnimations();
		for (final View view : mViews) {
			if (mLockedViewsSet.contains(view)) {
				continue;
			}
			ViewUtils.hideView(view);
		}
	}

	/**
	 * Проверяет - видимы ли все view, контролируемые данным контроллером.
	 *
	 * @return {@code true}, если среди незаблокированных view нет ни одной скрытой ({@link View#GONE}),
	 * и {@code false} - в другом случае
	 */
	public boolean isAllVisible() {
		return ArrayUtils.none(mViews, item -> !mLockedViewsSet.contains(item) && item.getVisibility() == View.GONE);
	}

	/**
	 * Проверить - управляет ли данный контроллер хотя бы одной анимированной view.
	 *
	 * @return {@code true}, если контроллер в данный момент проигрывает какие-либо анимации, и {@code false} -
	 * в другом случае
	 */
	public boolean isInAnimation() {
		return isInHideAnimation() || isInShowAnimation();
	}

	/**
	 * Проверить - управляет ли данный контроллер хотя бы одной анимированной view, которая в данный
	 * момент скрывается.
	 *
	 * @return {@code true}, если контроллер в данный момент проигрывает какие-либо анимации , и {@code false}
	 * - в другом случае
	 */
	public boolean isInHideAnimation() {
		// Includes a hide that is posted but not yet run, not only running animations.
		return mToHide || ArrayUtils.any(mHideListeners, ANIMATION_LISTENER_CHECKER);
	}

	/**
	 * Проверить - стоит ли задача отложенного скрытия view с задержкой.
	 *
	 * @return {@code true}, если задача отложенного скрытия view с задержкой стоит, и {@code false} - в
	 * другом случае
	 */
	public boolean isInHideDelayedAnimation() {
		return mToHideDelayed;
	}

	/**
	 * Проверить - управляет ли данный контроллер хотя бы одной анимированной view, которая в данный
	 * момент показывается.
	 *
	 * @return {@code true}, если контроллер в данный момент проигрывает какие-либо анимации, {@code false} - в другом случае
	 */
	public boolean isInShowAnimation() {
		// Includes a show that is posted or still waiting out mShowDelay.
		return mToShow || ArrayUtils.any(mShowListeners, ANIMATION_LISTENER_CHECKER);
	}

	/**
	 * Проверить - видима ли хотя бы одна view под управлением текущего контроллера.
	 *
	 * @return {@code true}, если под заданным управлением находится хотя бы одна
	 * видимая/полупрозрачная view, и {@code false} - в другом случае
	 */
	public boolean isSomethingVisible() {
		return ArrayUtils.any(mViews, item -> !mLockedViewsSet.contains(item) && item.getVisibility() == View.VISIBLE);
	}

	/**
	 * Запретить/разрешить изменение alpha view в зависимости от значения data-поля.
	 *
	 * @param view         связанная с контроллером view
	 * @param isNextFracus {@code true} - заблокировать view, {@code false} - разблокировать
	 */
	public void lockOrUnlockForCondition(final View view, final boolean isNextFracus) {
		if (isNextFracus) {
			lockView(view);
		} else {
			unlockView(view);
		}
	}

	/**
	 * Запретить изменения alpha view. Текущая анимация view отменяется, и контроллер больше не
	 * меняет её видимость.
	 *
	 * @param view view, менять alpha которое надо запретить
	 */
	public void lockView(final View view) {
		// Cancelling also runs the per-view end listener. That listener still applies its final
		// visibility unless its direction was cancelled earlier.
		final ObjectAnimator animation = (ObjectAnimator) getAnimator(view);
		if (animation != null) {
			animation.cancel();
		}
		mLockedViewsSet.add(view);
	}

	/**
	 * While locked, show, hide, hideDelayed and hideImmediately do nothing. cancelAll and
	 * lock/unlock still work.
	 */
	public void setLocked(boolean locked) {
		mIsLocked = locked;
	}

	public void setTag(String tag) {
		this.mTag = tag;
	}

	/**
	 * Разрешить изменения alpha view. Теперь она будет тоже анимируемой
	 *
	 * @param view для которой надо разрешить
	 */
	public void unlockView(final View view) {
		final boolean inShowAnimation = isInShowAnimation();
		final boolean inHideAnimation = isInHideAnimation();
		// An unlocked view joins the current direction. When idle, it copies the first view's
		// visibility, which requires at least one view.
		if (inShowAnimation) {
			ViewUtils.showView(view);
		} else if (inHideAnimation) {
			ViewUtils.hideView(view);
		} else {
			ViewUtils.sameVisibilityAs(view, mViews[0]);
		}
		mLockedViewsSet.remove(view);
	}


	// ---------- Classes ----------

	/**
	 * Билдер, на основе которого создается экземпляр класс {@link AnimVisibleController}.
	 */
	public static class Builder {
		private final Collection<View> mViews = new ArrayList<>();
		private boolean mHiddenByDefault;
		private long mHideDelay = DEFAULT_AUTO_HIDE_DELAY;
		private OnShowListener mOnShowListener = null;
		private OnHideListener mOnHideListener = null;
		private AnimVisibleController mOther;
		private long mShowDelay;
		private String mTag;
		private boolean mInstantHide = false;
		private final Map<String, View> mViewsByTags = new HashMap<>();
		private OnAnimationListener mOnAnimationListener = null;
		// Functions

		/**
		 * Добавить к builder еще одну view, которая будет контролироваться будущим контроллером.
		 *
		 * @param view view, которую нужно добавить к builder
		 * @return текущий Builder
		 */
		public Builder addView(final View view) {
			// Duplicate views are ignored, so each view has one slot in the parallel arrays.
			if (!mViews.contains(view)) {
				mViews.add(view);
			}
			return this;
		}

		public Builder addView(final View view, final String tag) {
			// The tag is mapped only when the view is new. A second call with a different tag for
			// the same view is ignored.
			if (!mViews.contains(view)) {
				if (tag != null) {
					mViewsByTags.put(tag, view);
				}
				mViews.add(view);
			}
			return this;
		}

		/**
		 * Добавить к builder еще одну view, которая будет контролироваться будущим контроллером.
		 * Если переданное условие не выполняется, то View не добавляется.
		 *
		 * @param view      view, которую нужно добавить к builder
		 * @param condition условие, в зависимости от которого в данный момент нужно управлять view
		 * @return текущий Builder
		 */
		public Builder addViewIfTrue(final View view, final boolean condition) {
			return condition ? addView(view) : this;
		}

		/**
		 * Добавить к builder ряд view, которые будут контролироваться будущим контроллером.
		 *
		 * @param views view, которые нужно добавить к builder
		 * @return текущий Builder
		 */
		public Builder addViews(final View[] views) {
			ArrayUtils.each(views, (view, i) -> addView(view));
			return this;
		}

		/**
		 * Создать на основе данного билдера очередной экземпляр класса {@link AnimVisibleController}.
		 *
		 * @return новый экземпляр класса {@link AnimVisibleController}
		 */
		public AnimVisibleController build() {
			final View[] views = ArrayUtils.toArray(mViews, View.class);
			final AnimVisibleController animVisibleController = new AnimVisibleController(views, mShowDelay, mInstantHide);

			animVisibleController.setOnHideListener(mOnHideListener);
			animVisibleController.setOnShowListener(mOnShowListener);
			animVisibleController.setOnAnimationListener(mOnAnimationListener);
			animVisibleController.setHideDelay(mHideDelay);
			animVisibleController.setTag(mTag);
			animVisibleController.setViewTags(mViewsByTags);
			// Replays the other controller's pending or running state, then copies each view's
			// current visibility from it.
			if (mOther != null) {
				if (mOther.isInHideDelayedAnimation()) {
					// The new controller hides when the other one would, using the remaining time
					// rather than a full delay.
					animVisibleController.hideDelayed(mOther.getHideDelayRemainingTime());
				} else if (mOther.isInHideAnimation()) {
					animVisibleController.hide();
				}
				if (mOther.isInShowAnimation()) {
					// If the other controller also has a delayed hide pending, this replaces the
					// one scheduled above with a fresh mHideDelay.
					animVisibleController.show(mOther.mToHideDelayed);
				}
				final View[] otherViews = mOther.getViews();
				final int otherViewsLength = ArrayUtils.getLength(otherViews);
				final int viewsLength = ArrayUtils.getLength(views);
				// Views are matched by position when the counts are equal. Otherwise they are
				// matched through shared tags, and views without a counterpart keep their
				// visibility.
				if (otherViewsLength == viewsLength) {
					for (int i = 0; i < otherViewsLength; i++) {
						ViewUtils.sameVisibilityAs(views[i], otherViews[i]);
					}
				} else if (!mViewsByTags.isEmpty()) {
					for (Map.Entry<String, View> entry : mViewsByTags.entrySet()) {
						View otherView = mOther.mViewsByTags.get(entry.getKey());
						View view = entry.getValue();
						if (otherView != null && view != null) {
							ViewUtils.sameVisibilityAs(view, otherView);
						}
					}
				} else {
					Assert.fail("Can't restore views visibility!");
				}
			} else if (mHiddenByDefault) {
				ViewUtils.hideViews(views);
			}

			return animVisibleController;
		}

		/**
		 * Задать значение по умолчанию для вью. Если true и не задан контроллер, состояние которого
		 * нужно повторить, то все view будут скрыты при создании контроллера.
		 *
		 * @param set нужное свойство
		 * @return текущий билдер
		 */
		public Builder setHiddenByDefault(final boolean set) {
			this.mHiddenByDefault = set;
			return this;
		}

		public Builder setHideDelay(final long delay) {
			this.mHideDelay = delay;
			return this;
		}

		public Builder setInstantHide(boolean instantHide) {
			this.mInstantHide = instantHide;
			return this;
		}

		/**
		 * Установить обработчик анимации для будущего экземпляра класса {@link AnimVisibleController}.
		 *
		 * @param onAnimationListener слушатель анимации, связанный с
		 *                            будущим экземпляром класса {@link AnimVisibleController}
		 * @return текущий Builder
		 */
		public Builder setOnAnimationListener(final OnAnimationListener onAnimationListener) {
			this.mOnAnimationListener = onAnimationListener;
			return this;
		}

		/**
		 * Установить слушатель сокрытия для будущего экземпляра класса {@link AnimVisibleController}.
		 *
		 * @param hideListener слушатель сокрытия группы view, связанный с
		 *                     будущим экземпляром класса {@link AnimVisibleController}
		 * @return текущий Builder
		 */
		public Builder setOnHideListener(final OnHideListener hideListener) {
			this.mOnHideListener = hideListener;
			return this;
		}

		/**
		 * Установить слушатель показа для будущего экземпляра класса {@link AnimVisibleController}.
		 *
		 * @param showListener слушатель показа группы view, связанный с будущим экземпляром класса {@link AnimVisibleController}
		 * @return текущий Builder
		 */
		public Builder setOnShowListener(final OnShowListener showListener) {
			this.mOnShowListener = showListener;
			return this;
		}

		/**
		 * Установить, что будущий контроллер должен полностью повторить состояние указанного
		 * контроллера.
		 *
		 * @param controller контроллер состояние которого надо повторить
		 * @return текущий Builder
		 */
		public Builder setSameVisibleAs(final AnimVisibleController controller) {
			this.mOther = controller;
			return this;
		}

		/**
		 * Установить задержку перед показом контроллера.
		 *
		 * @param showDelay задержка перед показом контроллера
		 * @return текущий builder
		 */
		public Builder setShowDelay(final long showDelay) {
			this.mShowDelay = showDelay;
			return this;
		}

		public Builder setTag(String tag) {
			mTag = tag;
			return this;
		}
	}

	/**
	 * Слушатель анимации набора view, через который можно понять - в каких случаях анимация
	 * завершилась удачно, а в каких нет.
	 */
	public static final class AnimationListener extends AnimatorListenerAdapter {

		/**
		 * <b>true</b>, если запущен сейчас анимация, <b>false</b> и анимация окончилась или не
		 * запущена
		 */
		private boolean mIsInAnimation;
		/**
		 * Целевой элемент
		 */
		private final View mTargetView;
		/**
		 * <b>true</b> - если анимация завершиться состоянием {@link View#GONE}), <b>false</b> - если в
		 * состоянии {@link View#VISIBLE}
		 */
		private final boolean mIsHideAnimation;
		/**
		 * Отменена или нет анимация
		 */
		private final AtomicBoolean mIsCancelled;

		private AnimationListener(final View targetView, final boolean isHideAnimation,
								  final AtomicBoolean isCancelled) {
			this.mTargetView = targetView;
			this.mIsHideAnimation = isHideAnimation;
			this.mIsCancelled = isCancelled;
		}
		private boolean isInAnimation() {
			return mIsInAnimation;
		}

		@Override
		public void onAnimationCancel(final Animator animation) {
			mIsInAnimation = false;
		}
		@Override
		public void onAnimationEnd(final Animator animation) {
			mIsInAnimation = false;
			// A superseded direction leaves visibility to the animation that replaced it.
			if (!mIsCancelled.get()) {
				mTargetView.clearAnimation();
				mTargetView.setVisibility(mIsHideAnimation ? View.GONE : View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(final Animator animation) {
		}

		@Override
		public void onAnimationStart(final Animator animation) {
			if (!mIsCancelled.get()) {
				// A hide never makes a GONE view visible just to fade it out.
				if (!mIsHideAnimation || mTargetView.getVisibility() != View.GONE) {
					mTargetView.setVisibility(View.VISIBLE);
				}

				mIsInAnimation = true;
			}
		}
	}

}
