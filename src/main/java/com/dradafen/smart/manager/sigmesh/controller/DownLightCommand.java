/*
 * Builds raw byte commands for the light: each method turns a mesh address into two bytes with
 * getAddress, picks an opcode byte, and passes fixed params plus its packed payload to
 * MeshCommandProtocol.cmd. Several setters switch to a different opcode byte when isGroup is true
 * for the address. Payload byte order differs between methods, as the examples on each show.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.graphics.Color;

import com.dradafen.smart.common.LogUtil;

public class DownLightCommand {
  public static final String TAG = "DownLightCmd";


  public static byte[] getAddress(int meshAddress) {
    // Little-endian, keeping only the low 16 bits; for example, 0xC001 becomes {0x01, 0xC0}.
    return new byte[]{(byte) (meshAddress & 0xFF), (byte) ((meshAddress >> 8) & 0xFF)};
  }

  public static boolean isGroup(int meshAddress) {
    // 49152 is 0xC000, so every address from 0xC000 upward takes the group branch.
    return meshAddress >= 49152;
  }

  public static byte[] getState(int meshAddress,int scene) {
    byte[] address = getAddress(meshAddress);

    byte optByte = (byte) 0xe3;
    byte[] params = new byte[]{(byte) 0xE4, (byte) 0x00};
    byte[] cmd = MeshCommandProtocol.cmd(address, optByte, params, (byte) 0x00, null);
    // The scene goes into the built array after cmd returns, so cmd itself never sees it.
    cmd[7] = (byte) scene;
    return cmd;
  }

  public static byte[] getEasyState(int meshAddress,int scene) {
    byte[] address = getAddress(meshAddress);


    byte optByte = (byte) 0xe9;
    byte[] params = new byte[]{(byte) 0xea, (byte) 0x00};
    byte[] cmd = MeshCommandProtocol.cmd(address, optByte, params, (byte) 0x00, null);
    cmd[7] = 1;
    return cmd;
  }

  public static byte[] setBlink(int meshAddress) {
    byte[] address = getAddress(meshAddress);

    byte optByte = (byte) 0xe0;

    if (isGroup(meshAddress)) {
      optByte = (byte) 0xe1;
    }
    byte[] params = new byte[]{0x00, 0x00, 0x00};
    return MeshCommandProtocol.cmd(address, optByte, params, (byte) 0x02, new byte[]{0x00});
  }

  public static byte[] setColorAndLum(int meshAddress, int rgb, int lum) {
    LogUtil.d(TAG, "setColorAndLum() called with: address = [" + meshAddress + "], color = [" + rgb + "], lum = [" + lum + "]");
    byte[] address = getAddress(meshAddress);

    byte optByte = (byte) 0xed;
    if (isGroup(meshAddress)) {
      optByte = (byte) 0xe8;
    }

    byte[] params = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00};
    // Brightness comes first in little-endian order, then red, green and blue; lum 300 and rgb
    // 0x112233 give 2C 01 11 22 33.
    byte[] opData = new byte[]{(byte) (lum & 0xFF), (byte) ((lum >> 8) & 0xFF),
        (byte) (Color.red(rgb) & 0xFF), (byte) (Color.green(rgb) & 0xFF),
        (byte) (Color.blue(rgb) & 0xFF)
    };
    return MeshCommandProtocol.cmd(address, optByte, params, (byte) 0x00, opData);
  }


  public static byte[] setTempAndLum(int meshAddress, int temp, int lum) {
    LogUtil.d(TAG, "setTempAndLum() called with: address = [" + meshAddress + "], temp = [" + temp + "], lum = [" + lum + "]");
    byte[] address = getAddress(meshAddress);

    byte optByte = (byte) 0xeb;

    if (isGroup(meshAddress)) {
      optByte = (byte) 0xe7;
    }
    byte[] params = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00};
    // Brightness comes before temperature, each little-endian; lum 300 and temp 4000 give 2C 01 A0
    // 0F.
    byte[] opData = new byte[]{(byte) (lum & 0xFF), (byte) ((lum >> 8) & 0xFF),
        (byte) (temp & 0xFF), (byte) ((temp >> 8) & 0xFF),
    };
    return MeshCommandProtocol.cmd(address, optByte, params, (byte) 0x00, opData);
  }


  public static byte[] reset(int address, int type) {
    // The opcode is the same for group and device addresses here, unlike setBlink and setScene.
    byte optByte = (byte) 0xe0;
    byte[] params = new byte[]{0, 0, 0};
    byte[] opData = new byte[]{(byte) type};
    return MeshCommandProtocol.cmd(getAddress(address), optByte, params, (byte) 0x4, opData);
  }

  public static byte[] setScene(int meshAddress, int scene) {
    byte[] address = getAddress(meshAddress);

    byte optByte = (byte) 0xe0;

    if (isGroup(meshAddress)) {
      optByte = (byte) 0xe1;
    }
    byte[] params = new byte[]{0x00, 0x00, 0x00};
    return MeshCommandProtocol.cmd(address, optByte, params, (byte) 0x01, new byte[]{(byte) scene});
  }


  public static byte[] setColor(int meshAddress, int rgb, int lum) {
    byte[] address = getAddress(meshAddress);

    byte optByte = (byte) 0xe1;
    byte[] params = new byte[]{(byte) 0xe3, (byte) 0x00};
    // Unlike setColorAndLum, colour comes first in big-endian order and only the low byte of lum
    // is kept; rgb 0x112233 and lum 80 give 11 22 33 50.
    byte[] mData = new byte[]{(byte) ((rgb >> 16) & 0xFF), (byte) ((rgb >> 8) & 0xFF), (byte) (rgb & 0xFF), (byte) (lum & 0xFF),};
    return MeshCommandProtocol.cmd(address, optByte, params, (byte) 0xFE, mData);
  }

  public static byte[] setTemp(int meshAddress, int temp, int lum) {
    byte[] address = getAddress(meshAddress);


    byte optByte = (byte) 0xe1;
    byte[] params = new byte[]{(byte) 0xe3, (byte) 0x00};
    // Big-endian, with brightness before temperature; lum 300 and temp 4000 give 01 2C 0F A0, the
    // reverse byte order of setTempAndLum.
    byte[] mData = new byte[]{(byte) ((lum >> 8) & 0xFF), (byte) (lum & 0xFF),
        (byte) ((temp >> 8) & 0xFF), (byte) (temp & 0xFF)};
    return MeshCommandProtocol.cmd(address, optByte, params, (byte) 0xFF, mData);
  }


  public static byte[] getVersion(int meshAddress) {
    byte[] address = getAddress(meshAddress);


    byte optByte = (byte) 0xe5;
    byte optType = (byte) 0x00;
    return MeshCommandProtocol.cmd(address, optByte, new byte[]{(byte) 0xe6, optType,}, (byte) 0x00, null);
  }
}
