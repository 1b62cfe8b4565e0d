#!/usr/bin/env python3
"""Stand-in for the LED controller card, for runs and tests on this machine.

This is NOT the real device. It is a small TCP server on 127.0.0.1 that answers
the frames the app's LedCommWifi / LedCommWifi2 send. It is written from the
app's own code (LedProtocol and the activities that read the replies). It keeps
a panel-parameter block and a Wi-Fi channel, and can log every packet it gets.

Start it with:

    python3 stubs/led_card.py [--port 8899] [--model ZH-Wm] [--log FILE]

Frames from the app: 78 31 addrLo addrHi cmd frame(4, LE) len(2, LE) payload
crcLo crcHi A5. The CRC is CRC-16/MODBUS over every byte before the CRC.
Replies use the same layout with head 0x79, echoing addr, cmd and frame number.
A burst that is not such a frame (the raw "PC data" frames) counts as one
packet and gets one empty ack.
"""
import argparse
import json
import socket
import socketserver
import struct
import sys
import threading

HEAD_IN, HEAD_OUT, PROTO, END = 0x78, 0x79, 0x31, 0xA5
SEND_PANEL_PARAM, READ_VERSION, READ_PANEL_PARAM = 0x02, 0x11, 0x12
WIFI_SET_CHANNEL, WIFI_READ_CHANNEL = 0x53, 0x55
IDLE_GAP = 0.1     # a raw burst ends after this much silence
FRAME_WAIT = 0.5   # longest pause allowed inside a frame that is still arriving
PANEL_LEN = 141    # Send_PanelParam payload (GetPanelParamData_ForLoad)

# The app's own default routing: LedRoutingSetting.GetData() of a new
# LedRoutingSetting (scan 4, 16 data rows, unit width 8), the one LedPanel uses.
DEFAULT_ROUTING = bytes(
    [4, 16, 8, 4, 12, 8, 4, 0] + [0] * 58 + [4, 0] + [0, 1, 2, 3] + [0] * 12
    + [1, 0, 0, 0, 1, 1, 1, 1, 1])
assert len(DEFAULT_ROUTING) == 93


def crc16(data):
    """CRC-16/MODBUS, as LedProtocol.CRC / VerityCRC compute it."""
    crc = 0xFFFF
    for b in data:
        crc ^= b
        for _ in range(8):
            crc = (crc >> 1) ^ 0xA001 if crc & 1 else crc >> 1
    return crc


def build(head, addr, cmd, frame_no, payload=b""):
    """One frame: head, 0x31, addr, cmd, frame no, length, payload, CRC, 0xA5."""
    body = bytes([head, PROTO]) + struct.pack("<HBIH", addr, cmd, frame_no, len(payload)) + payload
    return body + struct.pack("<H", crc16(body)) + bytes([END])


def framed_length(buf):
    """Total length the frame starting in buf announces, or None if it is no frame."""
    if not buf or buf[0] != HEAD_IN:
        return None
    if len(buf) < 11:
        return -1  # too short to tell yet
    return 14 + (buf[9] | buf[10] << 8)


def parse(pkt):
    """(addr, cmd, frame_no, payload) for a whole app frame, else None (raw data)."""
    if framed_length(pkt) != len(pkt) or pkt[-1] != END:
        return None
    addr, cmd, frame_no, _ = struct.unpack_from("<HBIH", pkt, 2)
    return addr, cmd, frame_no, bytes(pkt[11:-3])


def default_panel(model):
    """The 141-byte panel block, laid out as the app's Send_PanelParam payload."""
    return (model.encode("ascii").ljust(8, b" ")
            + bytes([3, 0, 1, 0, 2])            # version, shown as "3.1.2."
            + bytes([1])                        # colour code 1 = red only
            + struct.pack("<HH", 128, 32)       # width, height
            + DEFAULT_ROUTING
            + bytes([1]) + b"\xff" * 8          # serial mode, 8 x 0xFF
            + bytes([2, 0, 0])                  # scan frequency, blanking, frame length
            + struct.pack("<I", 38400)          # baud rate
            + bytes([1]) + bytes(11)
            + bytes([15, 1]))                   # brightness, 1


class Card:
    """The card's state and its answer to each packet."""

    def __init__(self, model, log_path=None):
        self.panel = bytearray(default_panel(model))
        assert len(self.panel) == PANEL_LEN
        self.channel = 6
        self.lock = threading.Lock()
        self.log = open(log_path, "a") if log_path else None

    def answer(self, pkt):
        """Records one packet and returns the single reply to it."""
        with self.lock:
            parsed = parse(pkt)
            if parsed is None:  # raw bytes: ack echoing what sits where a header would
                head = bytes(pkt[2:9]).ljust(7, b"\0")
                addr, cmd, frame_no = struct.unpack("<HBI", head)
                self.write_log(None, None, pkt, pkt)
                return build(HEAD_OUT, addr, cmd, frame_no)
            addr, cmd, frame_no, payload = parsed
            self.write_log(cmd, frame_no, payload, pkt)
            reply = b""
            if cmd == READ_PANEL_PARAM:
                reply = bytes(self.panel) + bytes(2)  # 143 bytes -> 157-byte frame
            elif cmd == READ_VERSION:
                reply = bytes(self.panel[0:13])       # model (8) + version (5)
            elif cmd == WIFI_READ_CHANNEL:
                reply = bytes([self.channel, 0, 0, 0, 0])
            elif cmd == WIFI_SET_CHANNEL and payload and 1 <= payload[0] <= 14:
                self.channel = payload[0]
            elif cmd == SEND_PANEL_PARAM and len(payload) >= PANEL_LEN:
                extra = len(payload) - PANEL_LEN  # a model longer than 8 chars
                block = payload[:8] + payload[8 + extra:]
                self.panel[:] = block[:8] + self.panel[8:13] + block[13:]  # the card keeps its own version
            return build(HEAD_OUT, addr, cmd, frame_no, reply)

    def write_log(self, cmd, frame_no, payload, pkt):
        if self.log:
            entry = {"cmd": cmd, "frame": frame_no, "payload": bytes(payload).hex(), "raw": bytes(pkt).hex()}
            self.log.write(json.dumps(entry) + "\n")
            self.log.flush()


def read_packet(sock):
    """Reads one packet: a whole app frame, or one burst of other bytes. None at EOF."""
    sock.settimeout(None)
    buf = bytearray(sock.recv(65536))
    if not buf:
        return None
    while True:
        need = framed_length(buf)
        if need is not None and len(buf) == need and buf[-1] == END:
            return buf
        partial = need is not None and (need == -1 or len(buf) < need)
        sock.settimeout(FRAME_WAIT if partial else IDLE_GAP)
        try:
            more = sock.recv(65536)
        except socket.timeout:
            return buf
        if not more:
            return buf
        buf += more


class Handler(socketserver.BaseRequestHandler):
    def handle(self):
        try:
            while True:
                pkt = read_packet(self.request)
                if pkt is None:
                    return
                self.request.sendall(self.server.card.answer(pkt))
        except OSError:
            pass  # the app closed the connection


class Server(socketserver.ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the LED controller card (not the real device).")
    ap.add_argument("--port", type=int, default=8899, help="TCP port on 127.0.0.1 (default 8899)")
    ap.add_argument("--model", default="ZH-Wm", help="model the card reports, at most 8 ASCII chars (default ZH-Wm)")
    ap.add_argument("--log", metavar="FILE", help="append one JSON line per received packet to FILE")
    args = ap.parse_args()
    if len(args.model) > 8 or not args.model.isascii():
        ap.error("--model must be at most 8 ASCII characters")
    server = Server(("127.0.0.1", args.port), Handler)
    server.card = Card(args.model, args.log)
    print("led_card: stand-in card %r listening on 127.0.0.1:%d" % (args.model, server.server_address[1]), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    sys.exit(main())
