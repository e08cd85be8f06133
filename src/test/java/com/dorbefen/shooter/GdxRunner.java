/*
 * Lets JUnit 4 tests drive the running game. Each test's whole statement is posted to the
 * application's render thread, and the JUnit thread waits on a latch until it has run. The static
 * game, the two proxies and the override maps are shared by every test, and reset() clears them
 * before each test body, so faked input and saves from one test never reach the next. The helpers
 * below write into those maps or call game.render() directly, and they are called from test
 * bodies, which already run on that thread.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import org.junit.Assume;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game once through the desktop launcher and runs each test on its render thread, where
 * frames() renders frames of 1/60 s. Input and the application can be faked by method name.
 */
public final class GdxRunner extends BlockJUnit4ClassRunner {
   /**
    * Set once by start() from the launched application's listener; it stays null until the first
    * test starts, and that is what makes start() launch only once.
    */
   public static Game game;
   /**
    * Return values for Gdx.input, keyed by method name. A key that is present, even with a null
    * value, replaces the real call for every overload of that name.
    */
   public static final Map<String, Object> input = new HashMap<String, Object>();
   /**
    * Names of every Gdx.app method called through the proxy, in call order. It is cleared per
    * test, so counts such as the number of exit calls start from zero.
    */
   public static final List<String> appCalls = new ArrayList<String>();
   /**
    * Overrides for Gdx.app by method name, used as input is for Gdx.input; mapping exit to null
    * keeps the real exit from running while the call is still recorded.
    */
   public static final Map<String, Object> app = new HashMap<String, Object>();

   public GdxRunner(Class<?> type) throws InitializationError {
      super(type);
   }

   @Override
   protected Statement methodBlock(FrameworkMethod method) {
      // The usual JUnit chain of befores, afters and the test method. It is wrapped here, not run,
      // so that all of it happens on the render thread.
      final Statement block = super.methodBlock(method);
      return new Statement() {
         @Override
         public void evaluate() throws Throwable {
            String arch = System.getProperty("os.arch");
            // On any other architecture the test is skipped, not failed, and the game is never
            // started.
            Assume.assumeTrue("libGDX 0.9.9's natives are x86 only", arch.equals("amd64") || arch.matches("x86.*|i.86"));
            start();
            // A one-slot array, because the runnable can only capture final locals; it hands back
            // whatever the test threw.
            final Throwable[] failure = new Throwable[1];
            final CountDownLatch done = new CountDownLatch(1);
            // Once start() has run, Gdx.app is the proxy, so this postRunnable call is itself
            // recorded in appCalls, but reset() clears that list before the test body runs.
            Gdx.app.postRunnable(new Runnable() {
               @Override
               public void run() {
                  try {
                     reset();
                     block.evaluate();
                  } catch (Throwable throwable) {
                     failure[0] = throwable;
                  }

                  // Counted down whether the test passed or threw, so the waiting thread is not
                  // left hanging by a failing test.
                  done.countDown();
               }
            });
            // A timeout means the runnable never ran or the test is still running, so its real
            // outcome is not reported.
            if(!done.await(300L, TimeUnit.SECONDS)) {
               throw new AssertionError("the render thread did not run the test");
            }

            if(failure[0] != null) {
               // Rethrowing here makes assertion and assumption failures raised on the render
               // thread count as the test's own.
               throw failure[0];
            }
         }
      };
   }

   /**
    * Synchronized and guarded by game, so the window is launched only once per JVM even if runners
    * for several classes call this.
    */
   private static synchronized void start() throws Exception {
      if(game == null) {
         // Set before the launch, so this preferences name is already in use from the game's first
         // read.
         SaveData.prefsName = "shooter-test";
         DesktopLauncher.main(new String[0]);
         // Polls every 50 ms until the launcher has set Gdx.app and a frame has reported a nonzero
         // delta.
         while(Gdx.app == null || Gdx.graphics.getDeltaTime() == 0.0F) {
            Thread.sleep(50L);
         }

         // The cast holds only for the LWJGL desktop backend.
         game = (Game)((com.badlogic.gdx.backends.lwjgl.LwjglApplication)Gdx.app).getApplicationListener();
         // Wrapped only after the game is running, so every later call through Gdx.input and
         // Gdx.app passes through the override maps; input calls go to a throwaway list.
         Gdx.input = fake(Input.class, Gdx.input, input, new ArrayList<String>());
         Gdx.app = fake(Application.class, Gdx.app, app, appCalls);
      }

   }

   /**
    * Fresh saves and no faked input; the window of a test run may have no focus, which pauses it.
    */
   private static void reset() {
      SaveData.getPrefs(SaveData.prefsName).clear();
      SaveData.getPrefs(SaveData.prefsName).flush();
      input.clear();
      app.clear();
      appCalls.clear();
      Config.paused = false;
      Config.mode = 0;
   }

   @SuppressWarnings("unchecked")
   private static <T> T fake(Class<T> type, final T real, final Map<String, Object> overrides, final List<String> calls) {
      // Every call is recorded by name first, then answered from overrides when that name is a
      // key, or else forwarded to the real object with the same arguments; for example, after
      // touch() puts justTouched to true, Gdx.input.justTouched() returns true without asking the
      // backend.
      return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
         @Override
         public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            calls.add(method.getName());
            return overrides.containsKey(method.getName()) ? overrides.get(method.getName()) : method.invoke(real, args);
         }
      });
   }

   public static void frames(int count) throws Exception {
      // Writing the backend's deltaTime field by reflection makes every frame last exactly 1/60 s,
      // so frames(60) advances the game by one second of game time whatever the wall clock says.
      // Calling game.render() directly also skips the backend's loop, so no posted runnables or
      // queued input run between these frames.
      Field delta = Gdx.graphics.getClass().getDeclaredField("deltaTime");
      delta.setAccessible(true);
      for(int index = 0; index < count; ++index) {
         delta.setFloat(Gdx.graphics, 1.0F / 60.0F);
         game.render();
      }

   }

   /**
    * Taps stage point (x, y) of a 480x800 window on the input processor that the program set.
    */
   public static void tap(float x, float y) {
      InputProcessor processor = Gdx.input.getInputProcessor();
      // Stage y grows upward while touch y grows downward from the top of the 800-pixel-high
      // window, so y is flipped: tapping stage (240, 540) sends touch (240, 260). The events go
      // straight to the processor and never pass through the backend's input queue.
      processor.touchDown((int)x, (int)(800.0F - y), 0, 0);
      processor.touchUp((int)x, (int)(800.0F - y), 0, 0);
   }

   /**
    * Saves a level and new-game flag, then shows a GameScene through the loading screen as the
    * menu's start button does.
    */
   public static GameScene play(int level, boolean newGame) throws Exception {
      // Narrowed to a byte, so a level above 127 would wrap to a negative value.
      Assets.level = (byte)level;
      Assets.newGame = newGame;
      SaveData.save();
      // leaves the screen before, as finishGame does, before the new scene takes the input
      game.setScreen(new com.dorbefen.shooter.ui.screens.MenuScene(game));
      GameScene scene = new GameScene(game);
      game.setScreen(new com.dorbefen.shooter.ui.screens.LoadingScreen(game, scene));
      frames(2);
      return scene;
   }

   /**
    * Touches screen point (x, y) for one frame, as the HUD's buttons and the double tap see it.
    */
   public static void touch(int x, int y) throws Exception {
      // justTouched is true for exactly one frame, so a button sees a single press; getX and getY
      // are screen coordinates with y counted from the top, unlike the stage y of tap().
      input.put("justTouched", true);
      input.put("getX", x);
      input.put("getY", y);
      frames(1);
      input.put("justTouched", false);
   }

   public static Bullet enemyBullet(float x, float y) {
      // Added straight to the enemy bullet layer, where the tests count bullets through
      // Assets.enemyBulletLayer.
      Bullet bullet = new Bullet(Assets.bulletTypes[3], 0, x, y, 270.0F, 0.0F);
      Assets.enemyBulletLayer.addActor(bullet);
      return bullet;
   }
}
