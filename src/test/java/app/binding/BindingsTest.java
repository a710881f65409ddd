/*
 * Checks the view-binding classes against their layouts under Robolectric, using reflection over
 * each binding's static inflate and bind methods and its public fields. Each test hands a group of
 * binding classes to check and then adds a few direct assertions about how particular views nest.
 * check inflates every binding twice, once alone and once attached to a FrameLayout. For each
 * bound view it clears the view's id in turn to show that bind reports the missing id by its
 * resource name, and it restores the id before moving to the next field. All tests share one
 * themed inflater.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.belvinex.shejiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Each binding inflates its own layout: every bound view sits in it, is of the declared class, and
 * bind names the id it cannot find.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Wrapping the application in the app theme lets layouts that use theme attributes inflate.
     * JUnit builds a new test instance for each test method, so each test gets its own inflater.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void screens() throws Exception {
        check(ActivityCoverPagerPreviewBinding.class, ActivityDynamicCommentDetailBinding.class,
                ActivitySmsCaptchaSubmitBinding.class, ActivityUsersRegisterTagSelBinding.class);
        // The toolbar include's binding root must be the very view found by the include id, and
        // the list must be a direct child of the refresh layout.
        ActivityDynamicCommentDetailBinding detail = ActivityDynamicCommentDetailBinding.inflate(inflater);
        assertSame(detail.getRoot().findViewById(R.id.include_toolbar), detail.includeToolbar.getRoot());
        assertSame(detail.refreshLayout, detail.recyclerView.getParent());
    }

    @Test
    public void rows() throws Exception {
        check(ChannelItemUsersRecommendBinding.class, ConversationItemBinding.class, CoverItemBinding.class,
                CustomNotificationLayoutBinding.class, DynamicItem01Binding.class,
                HeaderPublishDynamicProgressBinding.class, ItemCoinPriceBinding.class, RecommendUsersItemBinding.class);
        RecommendUsersItemBinding recommend = RecommendUsersItemBinding.inflate(inflater);
        // RecommendUsersAdapter reads the same root as root_lay
        assertSame(recommend.layout, recommend.getRoot().findViewById(R.id.root_lay));
    }

    @Test
    public void emptyViews() throws Exception {
        check(EmptyView01Binding.class, EmptyView04Binding.class, EmptyView05Binding.class,
                EmptyView06Binding.class, EmptyView07Binding.class, EmptyView08Binding.class);
        // bind must reject a null root with a NullPointerException whose message is only the
        // parameter name. fail() throws AssertionError, which this catch does not take, so a bind
        // that accepts null fails the test.
        try {
            EmptyView07Binding.bind(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("rootView", e.getMessage());
        }
    }

    @Test
    public void lists() throws Exception {
        check(FragmentCoinBillBinding.class, FragmentFansListBinding.class, FragmentFollowListBinding.class,
                FragmentReceiveGiftBinding.class, FragmentSendGiftBinding.class);
        // In this layout the refresh layout is the root itself and holds the list as a direct
        // child.
        FragmentFansListBinding fans = FragmentFansListBinding.inflate(inflater);
        assertSame(fans.getRoot(), fans.refreshLayout);
        assertSame(fans.refreshLayout, fans.recyclerView.getParent());
    }

    @Test
    public void meTab() throws Exception {
        check(FragmentMainNavBinding.class);
    }

    @Test
    public void agreementIncludes() throws Exception {
        check(IncludeAgreementPrivacyPolicyBinding.class, IncludeAgreementPrivacyPolicy2Binding.class);
        IncludeAgreementPrivacyPolicyBinding agreement = IncludeAgreementPrivacyPolicyBinding.inflate(inflater);
        // The container field is expected to be the root of the include layout itself, not a child
        // of it.
        assertSame(agreement.getRoot(), agreement.container);
    }

    @Test
    public void pictureCells() throws Exception {
        check(PictureItem02_02Binding.class, PictureItem03_01Binding.class, PictureItem03_02Binding.class);
    }

    /**
     * For each binding: inflate and inflate into a parent with attach; every View field is the root or
     * one of its descendants, and exactly of the field's class; a root without a field's id fails bind
     * with that id's name.
     */
    private void check(Class<?>... bindings) throws Exception {
        for (Class<?> type : bindings) {
            // The static inflate(LayoutInflater) is invoked with a null receiver. Anything it
            // throws arrives wrapped in InvocationTargetException and fails the test.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = binding.getRoot();
            // The return type declared on the binding's getRoot must accept the root that was
            // actually inflated; the simple class name labels the failure.
            assertTrue(type.getSimpleName(), type.getMethod("getRoot").getReturnType().isInstance(root));

            FrameLayout parent = new FrameLayout(inflater.getContext());
            // Bindings expose the three-argument form either as inflate or as inflateWithAttach,
            // and method picks whichever one exists.
            Method attach = method(type, "inflate", "inflateWithAttach");
            // With attach set to true the root is added to the parent, so it must be the parent's
            // first child. The attached binding is used only for this check.
            ViewBinding attached = (ViewBinding) attach.invoke(null, inflater, parent, true);
            assertSame(type.getSimpleName(), attached.getRoot(), parent.getChildAt(0));

            // getFields lists only public fields, inherited ones included. Static ones belong to
            // no inflated instance, so they are skipped.
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(binding);
                String name = type.getSimpleName() + "." + field.getName();
                // A required view that the binding left null fails here, named as Class.field.
                assertNotNull(name, value);
                Class<?> declared = field.getType();
                if (value instanceof ViewBinding) {
                    // a nested binding of an <include>: its root stands for it
                    declared = declared.getMethod("getRoot").getReturnType();
                    value = ((ViewBinding) value).getRoot();
                }
                View view = (View) value;
                // Every bound view, or nested binding root, must hang under the root of the first
                // inflate rather than in some other tree.
                assertTrue(name, isInside(view, root));
                // The root itself has no required lookup in bind, so it skips both the class check
                // and the missing-id check.
                if (view == root) {
                    continue;
                }
                // This is exact class equality, not instanceof, so a subclass of the declared view
                // class also fails.
                assertEquals(name, declared, view.getClass());

                int id = view.getId();
                // Clearing the id on the live view means bind's lookup cannot find it. The cause's
                // message must then carry the full resource name that getResourceName gives, in
                // package:id/name form.
                view.setId(View.NO_ID);
                try {
                    type.getMethod("bind", View.class).invoke(null, root);
                    // fail throws AssertionError, not InvocationTargetException, so a bind that
                    // succeeds escapes the catch and fails the test.
                    fail(name + " bound without its id");
                } catch (InvocationTargetException e) {
                    assertEquals(name, "Missing required view with ID: " + root.getResources().getResourceName(id),
                            e.getCause().getMessage());
                }
                // The id must go back before the next field, because the later fields are bound
                // against this same root and could otherwise report this missing id instead of
                // their own.
                view.setId(id);
            }
        }
    }

    /**
     * Returns the first name in order that has a public (LayoutInflater, ViewGroup, boolean)
     * method. If none has one, it throws NoSuchMethodException carrying the class name. For
     * example, a class with only inflateWithAttach of that signature yields inflateWithAttach.
     */
    private static Method method(Class<?> type, String... names) throws NoSuchMethodException {
        for (String name : names) {
            try {
                return type.getMethod(name, LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException ignored) {
                // try the next name
            }
        }
        throw new NoSuchMethodException(type.getName());
    }

    /**
     * Walks up from view through each parent that is itself a View, stopping at null or at a
     * non-View parent. It returns true when root is met on the way, including when view is root
     * itself.
     */
    private static boolean isInside(View view, View root) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }
}
