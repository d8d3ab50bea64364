package pw.daum.daumui.backend;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_5481;

import org.joml.Matrix4f;

import pw.daum.daumui.core.Shapes;

/**
 * Minecraft에 글과 그림과 도형을 건네는 자리.
 */
public final class Target implements Shapes.Sink {

	/** 그림을 받는 그래픽 맥락. */
	private class_332 graphics;
	/** 도형의 꼭짓점을 받는 버퍼. {@link #shapes()}에서 잡는다. */
	private class_4588 vertices;
	/** 도형을 그릴 때의 변환 행렬. {@link #shapes()}에서 잡는다. */
	private Matrix4f matrix;

	/** 이번에 그릴 그래픽 맥락을 묶는다. */
	public void bind(class_332 gui) {
		// This must be called before any other method, since they all read graphics.
		this.graphics = gui;
	}

	/** 화면 픽셀 한 칸의 길이. 화면 눈금의 역수다. */
	public static float pixel() {
		// For example, a GUI scale of 2 gives 0.5.
		return 1F / (float) class_310.method_1551().method_22683().method_4495();
	}

	public int width() {
		return this.graphics.method_51421();
	}

	public int height() {
		return this.graphics.method_51443();
	}

	/** 그리는 범위를 사각형 안으로 자른다. */
	public void clip(int x0, int y0, int x1, int y1) {
		this.graphics.method_44379(x0, y0, x1, y1);
	}

	/** 마지막으로 건 자르기를 푼다. */
	public void unclip() {
		this.graphics.method_44380();
	}

	/** 변환을 쌓는다. */
	public void push() {
		this.graphics.method_51448().method_22903();
	}

	public void pop() {
		this.graphics.method_51448().method_22909();
	}

	public void translate(float x, float y) {
		this.graphics.method_51448().method_46416(x, y, 0F);
	}

	public void scale(float factor) {
		this.graphics.method_51448().method_22905(factor, factor, 1F);
	}

	public void flush() {
		this.graphics.method_51452();
	}

	/** 도형 그리기를 시작한다. 현재 변환 행렬과 꼭짓점 버퍼를 잡아 둔다. */
	public Shapes.Sink shapes() {
		// The matrix is captured at this moment. A later push or translate does not affect
		// vertex() until shapes() is called again.
		this.matrix = this.graphics.method_51448().method_23760().method_23761();
		this.vertices = this.graphics.method_51450().getBuffer(class_1921.method_51784());
		return this;
	}

	public void shaped() {
	}

	/** 글을 그린다. 거의 투명한 글은 그리지 않는다. */
	public void text(class_5481 text, float x, float y, int argb) {
		// Alpha below 4 out of 255 is skipped. For example, 0x03FFFFFF is not drawn.
		if (argb >>> 24 < 4) {
			return;
		}
		class_310.method_1551().field_1772.method_22942(
				text, x, y, argb, false,
				this.graphics.method_51448().method_23760().method_23761(),
				this.graphics.method_51450(),
				class_327.class_6415.field_33993, 0, 15728880);
	}

	/**
	 * 아이콘을 그린다.
	 * 텍스처를 {@code size}에 맞게 늘이거나 줄이고, {@code argb}로 물들인다.
	 */
	public void icon(Object icon, int textureSize,
			float x, float y, float size, int argb) {
		// The icon must be the identifier returned by texture(). Any other object throws
		// ClassCastException here.
		class_2960 texture = (class_2960) icon;
		// 앞서 쌓인 그리기를 먼저 내보낸다.
		this.graphics.method_51452();
		class_310.method_1551().method_1531().method_4619(texture).method_4527(true, false);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// The ARGB channels become the tint. For example, 0x80FF0000 gives red 1, green 0, blue 0
		// and alpha of about 0.5.
		RenderSystem.setShaderColor(
				(argb >> 16 & 0xFF) / 255F,
				(argb >> 8 & 0xFF) / 255F,
				(argb & 0xFF) / 255F,
				(argb >>> 24) / 255F);
		this.graphics.method_51448().method_22903();
		this.graphics.method_51448().method_46416(x, y, 0F);
		// The texture is scaled to the requested size. A 16 px texture drawn at size 8 gets a
		// factor of 0.5.
		this.graphics.method_51448().method_22905(
				size / textureSize, size / textureSize, 1F);
		this.graphics.method_25290(
				texture,
				0, 0,
				0F, 0F,
				textureSize, textureSize,
				textureSize, textureSize);
		this.graphics.method_51448().method_22909();
		// The tint and blend are reset so that later draws are not coloured by this icon.
		RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
		RenderSystem.disableBlend();
	}

	/** 꼭짓점 하나를 잡아 둔 행렬로 옮겨 색과 함께 넣는다. */
	@Override
	public void vertex(float x, float y, int argb) {
		// This needs shapes() to have run first, otherwise vertices and matrix are still null.
		this.vertices.method_22918(this.matrix, x, y, 0F).method_39415(argb);
	}

	/** 이름공간과 경로로 텍스처 이름을 짓는다. */
	public static Object texture(String namespace, String path) {
		return class_2960.method_60655(namespace, path);
	}

}
